/*
 * Launch screen that returns false for the permission and login checks, starts delayed app setup,
 * and preloads the stored start-page ad image into the disk cache if there is one. After one
 * second it opens StartPageAdActivity with that ad, when one exists, and then finishes itself.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.os.Handler;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.Ad;
import com.rennovik.go.android.util.AdUtil;

/**
 * 启动页
 */
public class StartPageActivity extends BaseActivity {

    private Ad mStartPageAd;

    @Override
    protected boolean isCheckPermissions() {
        return false;
    }

    @Override
    protected boolean isCheckLogin() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_start_page;
    }

    @Override
    protected void init() {
        App.getInstance().initDelay();
        mStartPageAd = AdUtil.getStartPageAd(this);
        if (mStartPageAd != null) {
            // DATA caching stores the fetched original bytes, so the ad screen's load of the same
            // URL with the same strategy can be served from disk.
            GlideApp.with(App.getInstance().getApplication())
                .load(App.getInstance().getPicPrefix() + mStartPageAd.getImage())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();
        }
        // A Handler built with no arguments uses the current thread's looper, which is the main
        // one here because init runs on it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //开启一个新的页面
                if (mStartPageAd != null) {
                    Intent startAdIntent = new Intent(StartPageActivity.this, StartPageAdActivity.class);
                    // The Ad travels as a parcelable extra and is read back with
                    // getParcelableExtra.
                    startAdIntent.putExtra(Constants.INTENT_KEY, mStartPageAd);
                    startActivity(startAdIntent);
                }
                //关闭掉启动页Activity
                finish();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // back is ignored on the start page
    }
}
