package com.rennovik.go.android.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

/**
 * Fills BookPayResultActivity's view fields and routes the back, rebook and view-order clicks.
 * unbind() reverses this and may run only once.
 */
public class BookPayResultActivity_ViewBinding implements Unbinder {
    private BookPayResultActivity target;

    private View backView;
    private View rebookView;
    private View viewOrderView;

    @UiThread
    public BookPayResultActivity_ViewBinding(BookPayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookPayResultActivity_ViewBinding(final BookPayResultActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mSuccess = Utils.findRequiredViewAsType(source, R.id.success, "field 'mSuccess'", LinearLayout.class);
        target.mFailed = Utils.findRequiredViewAsType(source, R.id.failed, "field 'mFailed'", LinearLayout.class);
        target.mFailedReason = Utils.findRequiredViewAsType(source, R.id.failed_reason, "field 'mFailedReason'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rebook, "method 'onViewClicked'");
        rebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_order, "method 'onViewClicked'");
        viewOrderView = view;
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
        BookPayResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSuccess = null;
        target.mFailed = null;
        target.mFailedReason = null;

        backView.setOnClickListener(null);
        backView = null;
        rebookView.setOnClickListener(null);
        rebookView = null;
        viewOrderView.setOnClickListener(null);
        viewOrderView = null;
    }
}
