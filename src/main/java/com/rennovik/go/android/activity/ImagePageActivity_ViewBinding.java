/*
 * Copies the activity's required views into its fields and sends clicks on the back view to
 * onViewClicked; unbind undoes both. Build it only once the layout is set, because every lookup is
 * required, and call unbind only once.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Binds ImagePageActivity's image view and title, and routes back to onViewClicked.
 */
public class ImagePageActivity_ViewBinding implements Unbinder {
  private ImagePageActivity target;

  private View backView;

  @UiThread
  public ImagePageActivity_ViewBinding(ImagePageActivity target) {
    // With no root given, the window's decor view is searched, so an id anywhere in the activity's
    // layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePageActivity_ViewBinding(final ImagePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SubsamplingScaleImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Kept so that unbind can detach the listener, which holds the activity through the captured
    // target.
    backView = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread runs again,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.mImageView = null;
    target.mTitle = null;

    // Once the listener is detached, the back view no longer keeps the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
