/*
 * Fills the activity's title, tab, refresh and list fields from its layout and makes the back view
 * call onViewClicked; unbind clears them again. Lookups run in field order, so if one id is
 * missing the constructor throws before any later field or the click listener is set. Construct it
 * after the layout exists and unbind it once.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds OrderListActivity's title, tabs, refresh layout and list, and routes back to
 * onViewClicked.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View backView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Searches from the window's decor view, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TabLayout.class);
    // The refresh layout and the list are separate lookups, so each id must exist on its own.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Held only so that unbind can reach the view and remove its listener.
    backView = view;
    // Repeated clicks before the main thread's next pass are dropped, so back is handled once per
    // tap.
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
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an IllegalStateException rather than a
    // silent no-op.
    this.target = null;

    target.mTitle = null;
    target.mType = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;

    // The anonymous listener keeps the activity alive as long as the view holds it, so it is
    // detached here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
