/*
 * Stores GuideLaunchActivity's ViewPager from a view tree, searching the whole window when only
 * the activity is given, and clears that field in unbind(). There are no click listeners to wire
 * or remove.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

/**
 * Butter Knife binding for GuideLaunchActivity: the guide pager.
 */
public class GuideLaunchActivity_ViewBinding implements Unbinder {
  private GuideLaunchActivity target;

  @UiThread
  public GuideLaunchActivity_ViewBinding(GuideLaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideLaunchActivity_ViewBinding(final GuideLaunchActivity target, View source) {
    this.target = target;

    // A missing view_pager id, or a view of another type under that id, throws
    // IllegalStateException here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideLaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
