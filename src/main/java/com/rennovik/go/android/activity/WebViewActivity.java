/*
 * Shows a web page in an activity with a title bar. init takes the title and URL from the
 * launching intent, enables JavaScript and DOM storage, and loads the page. The back view finishes
 * at once, while system back steps through page history first, and release destroys the WebView.
 */
package com.rennovik.go.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;

/**
 * 网页：extra "key" 为地址，"title" 为标题；从广告打开时 "data" 带着该广告（Ad）
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        AppCompatTextView title = findViewById(R.id.title);
        // With no "title" extra this passes null, which leaves the title empty.
        title.setText(getIntent().getStringExtra("title"));
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of handing over to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Loads the URL carried under Constants.INTENT_KEY.
        mWebView.loadUrl(getIntent().getStringExtra(Constants.INTENT_KEY));
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back closes the page directly without walking the page history.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void release() {
        super.release();
        // Runs after super.release so the WebView is torn down last.
        mWebView.destroy();
    }
}
