/*
 * Looks up BusinessTripSelectActivity's title, swipe-refresh layout and list, and stores them in
 * its fields. Back clicks go to the activity's onViewClicked(View) along with the clicked view.
 * Every lookup is required, so the searched tree must already hold the layout; unbind() nulls the
 * same fields and removes the listener.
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

/**
 * Fills BusinessTripSelectActivity's view fields and routes the back click. unbind() reverses this
 * and may run only once.
 */
public class BusinessTripSelectActivity_ViewBinding implements Unbinder {
    private BusinessTripSelectActivity target;

    private View backView;

    @UiThread
    public BusinessTripSelectActivity_ViewBinding(BusinessTripSelectActivity target) {
        // Passing the window's decor view lets the lookups reach any view placed in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessTripSelectActivity_ViewBinding(final BusinessTripSelectActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity receives the clicked view itself, which here is always the back
                // view.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessTripSelectActivity target = this.target;
        // Calling unbind() twice ends here with IllegalStateException, since the first call set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRefreshLayout = null;
        target.mRecycler = null;

        // Removing the listener drops the anonymous listener, which holds the activity through the
        // captured target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
