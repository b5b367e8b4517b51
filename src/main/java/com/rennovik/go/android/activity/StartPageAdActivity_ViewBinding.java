/*
 * Binds StartPageAdActivity's image, progress and label fields to views in a layout, and sends
 * clicks on the image and label to its onViewClicked. The clickable views are kept so unbind() can
 * detach their listeners. unbind() clears the fields and throws if it runs a second time.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class StartPageAdActivity_ViewBinding implements Unbinder {
  private StartPageAdActivity target;

  private View adPictureView;

  private View timeView;

  @UiThread
  public StartPageAdActivity_ViewBinding(StartPageAdActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartPageAdActivity_ViewBinding(final StartPageAdActivity target, View source) {
    this.target = target;

    View view;
    // The image view is found once, cast into mAdPicture and given the click listener.
    view = Utils.findRequiredView(source, R.id.ad_picture, "field 'mAdPicture' and method 'onViewClicked'");
    target.mAdPicture = Utils.castView(view, R.id.ad_picture, "field 'mAdPicture'", AppCompatImageView.class);
    adPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The progress view takes no clicks, so it is not kept for unbinding.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'mTime' and method 'onViewClicked'");
    target.mTime = Utils.castView(view, R.id.time, "field 'mTime'", AppCompatTextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartPageAdActivity target = this.target;
    // A second unbind() finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdPicture = null;
    target.mProgress = null;
    target.mTime = null;

    adPictureView.setOnClickListener(null);
    adPictureView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
