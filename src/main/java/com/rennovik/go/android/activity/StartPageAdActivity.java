/*
 * Shows the start-page ad full screen with a countdown, then closes. init reads the Ad passed in
 * the intent, loads its image, and runs a CountDownTimer. Every 50 ms the timer updates the
 * seconds label and the circular progress, and it finishes the screen at zero. Tapping the image
 * routes through AdUtil, and tapping the label closes early; release() cancels the timer.
 */
package com.rennovik.go.android.activity;

import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.Ad;
import com.rennovik.go.android.util.AdUtil;

/**
 * 启动页广告
 */
public class StartPageAdActivity extends BaseActivity {

    @BindView(R.id.ad_picture)
    AppCompatImageView mAdPicture;
    @BindView(R.id.progress)
    CircleProgressView mProgress;
    @BindView(R.id.time)
    AppCompatTextView mTime;

    private Ad mStartAd; // 启动页广告
    private CountDownTimer mTimer;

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
        return R.layout.activity_start_page_ad;
    }

    @Override
    protected void init() {
        mStartAd = getIntent().getParcelableExtra(Constants.INTENT_KEY);
        // Without an ad there is nothing to show, so the screen closes at once.
        if (mStartAd == null) {
            finish();
            return;
        }
        GlideApp.with(this)
            .load(App.getInstance().getPicPrefix() + mStartAd.getImage())
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontTransform()
            .into(mAdPicture);
        int time;
        // A show time of 0 falls back to the default constant; either value is in seconds.
        if (mStartAd.getShowTime() == 0) {
            time = Constants.TIME_AD_START_PAGE;
        } else {
            time = mStartAd.getShowTime();
        }
        mTimer = new CountDownTimer(time * 1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips view updates once the screen is closing.
                if (!isFinishing()) {
                    // Adds 1 so the label counts whole seconds without showing 0: 3000 ms left
                    // shows 3+1 = 4, and 999 ms left shows 1.
                    mTime.setText(getString(R.string.format_start_page_ad_time, millisUntilFinished / 1000 + 1));
                    // Elapsed share as a percentage: with time 5, a total of 5000 ms and 3000 ms
                    // left give 100*2000/5000 = 40.
                    mProgress.setValue((int) (100 * (time * 1000 - millisUntilFinished) / (time * 1000)));
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        mTimer.start();
    }

    @OnClick({R.id.ad_picture, R.id.time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ad_picture:
                AdUtil.route(this, mStartAd);
                break;
            case R.id.time:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // back is ignored while the ad is shown
    }

    @Override
    protected void release() {
        super.release();
        // Cancelling stops further ticks and the onFinish call once the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
