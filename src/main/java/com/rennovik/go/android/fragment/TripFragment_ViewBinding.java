/*
 * Connects TripFragment's four view fields to the views with matching ids in the inflated layout,
 * and clears them again on unbind. The constructor looks up each view with
 * Utils.findRequiredViewAsType, which throws when a view is missing or has a different type.
 */
package com.rennovik.go.android.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;
import com.google.android.material.tabs.TabLayout;

public class TripFragment_ViewBinding implements Unbinder {
  private TripFragment target;

  @UiThread
  public TripFragment_ViewBinding(TripFragment target, View source) {
    this.target = target;

    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", AppCompatTextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TabLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripFragment target = this.target;
    // The target reference is cleared before the fields, so any second call to unbind fails here
    // with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTips = null;
    target.mType = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
  }
}
