package com.rennovik.go.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * 图片
 */

public class ImagePageActivity extends BaseActivity {
  // 标题
  public static final String KEY_TITLE = "title";

  @BindView(R.id.imageView)
  SubsamplingScaleImageView mImageView;
  @BindView(R.id.title)
  AppCompatTextView mTitle;

  private SimpleTarget mTarget;

  @Override
  protected int getContentView() {
    return R.layout.activity_image_page;
  }

  @Override
  protected void init() {
    String title = getIntent().getStringExtra(KEY_TITLE);
    // 设置标题
    mTitle.setText(title);

    // 获取图片地址
    String picUrl = getIntent().getStringExtra(Constants.INTENT_KEY);
    // 设置最小缩放类型
    mImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
    // 关闭缩放功能
    mImageView.setZoomEnabled(false);
    // 获取图片
    mTarget = new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(@NonNull Bitmap resource,
                                  @Nullable Transition<? super Bitmap> transition) {
        // 设置图片
        mImageView.setImage(ImageSource.bitmap(resource));
      }

      @Override
      public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // On failure the error is only logged, and the image view stays blank.
        Log.i(TAG, "图片加载失败");
      }
    };
    // 开始加载
    GlideApp.with(this)
        .asBitmap()
        .load(App.getInstance().getPicPrefix() + picUrl)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(mTarget);
  }

  @OnClick(R.id.back)
  public void onViewClicked() {
    finish();
  }

  @Override
  protected void release() {
    super.release();
    // The target is null only if init never ran. Clearing it cancels a pending load so
    // onResourceReady cannot reach the view after release. release() runs from onDestroy, where
    // Glide refuses the destroyed activity itself, so the clear goes through the application.
    if (mTarget != null) {
      GlideApp.with(getApplicationContext()).clear(mTarget);
    }
  }
}
