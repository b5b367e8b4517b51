package com.rennovik.go.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;

/**
 * H5 payment page of an order, in a WebView. "key" is the page's URL; "is_from_book" tells that
 * the order was just booked. The page ends on a URL carrying "payResult" ("success" when paid) and
 * optionally "message"; leaving the screen first counts as not paid. From booking the result opens
 * BookPayResultActivity; otherwise it is returned, RESULT_OK only when paid.
 */
public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    private boolean mFromBook;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.order_pay);
        mFromBook = getIntent().getBooleanExtra("is_from_book", false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Links, form posts and redirects all start a page, so the result URL is seen
                // however the page reaches it.
                String payResult = null == url ? null : Uri.parse(url).getQueryParameter("payResult");
                if (null != payResult) {
                    payFinish("success".equals(payResult), Uri.parse(url).getQueryParameter("message"));
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(Constants.INTENT_KEY));
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        payFinish(false, getString(R.string.pay_unfinished));
    }

    private void payFinish(boolean paid, String message) {
        if (isFinishing()) {
            return;
        }
        if (mFromBook) {
            Intent intent = new Intent(this, BookPayResultActivity.class);
            intent.putExtra(Constants.INTENT_KEY, paid);
            intent.putExtra("key_reason", message);
            startActivity(intent);
        } else {
            setResult(paid ? RESULT_OK : RESULT_CANCELED);
        }
        finish();
    }
}
