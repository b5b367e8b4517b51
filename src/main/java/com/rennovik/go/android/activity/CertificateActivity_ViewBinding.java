/*
 * Stores four views of CertificateActivity in its fields and sends clicks on back, action and add
 * to the single handler onViewClicked(View). That handler receives the clicked view, which is the
 * only thing that tells the three clicks apart. The views come from one tree, searched id by id,
 * and each lookup fails with an exception when its id is absent. unbind() undoes every field and
 * listener set here.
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
 * Fills CertificateActivity's view fields and routes the back, action and add clicks. unbind()
 * reverses this and may run only once.
 */
public class CertificateActivity_ViewBinding implements Unbinder {
    private CertificateActivity target;

    private View backView;
    private View actionView;
    private View addView;

    @UiThread
    public CertificateActivity_ViewBinding(CertificateActivity target) {
        // The decor view is the root of the activity's window, so every id in its layout falls
        // below it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
        // One local is reused for each clickable view in turn, and each one is saved to its own
        // field before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The action view is both a field and a click source, so it is found once and then cast to
        // AppCompatTextView, which throws if the view has another type.
        view = Utils.findRequiredView(source, R.id.action, "field 'mAction' and method 'onViewClicked'");
        target.mAction = Utils.castView(view, R.id.action, "field 'mAction'", AppCompatTextView.class);
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
        addView = view;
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
        CertificateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target becomes null first, so a repeated unbind() fails the check above instead of
        // clearing the fields twice.
        this.target = null;

        target.mTitle = null;
        target.mAction = null;
        target.mRefreshLayout = null;
        target.mRecycler = null;

        backView.setOnClickListener(null);
        backView = null;
        actionView.setOnClickListener(null);
        actionView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
