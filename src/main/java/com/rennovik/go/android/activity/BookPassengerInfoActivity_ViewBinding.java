package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

/**
 * Fills BookPassengerInfoActivity's view fields and routes the back and action clicks. unbind()
 * reverses this and may run only once.
 */
public class BookPassengerInfoActivity_ViewBinding implements Unbinder {
    private BookPassengerInfoActivity target;

    private View backView;
    private View actionView;

    @UiThread
    public BookPassengerInfoActivity_ViewBinding(BookPassengerInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookPassengerInfoActivity_ViewBinding(final BookPassengerInfoActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", AppCompatTextView.class);
        target.mCertificateList = Utils.findRequiredViewAsType(source, R.id.certificate_list, "field 'mCertificateList'", RecyclerView.class);
        target.mAccountingList = Utils.findRequiredViewAsType(source, R.id.accounting_list, "field 'mAccountingList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action, "field 'mAction' and method 'onViewClicked'");
        target.mAction = Utils.castView(view, R.id.action, "field 'mAction'", AppCompatTextView.class);
        actionView = view;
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
        BookPassengerInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mAction = null;
        target.mName = null;
        target.mCertificateList = null;
        target.mAccountingList = null;

        backView.setOnClickListener(null);
        backView = null;
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
