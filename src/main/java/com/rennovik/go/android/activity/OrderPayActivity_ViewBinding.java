/*
 * Stores OrderPayActivity's title and WebView from a view tree and makes the back view call the
 * activity's onViewClicked(). Each lookup throws when its id is missing, and for the two fields
 * also when the view has another type. unbind() clears both fields and the back listener.
 */
package com.rennovik.go.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

/**
 * Fills OrderPayActivity's title and web view and routes the back click. unbind() reverses this
 * and may run only once.
 */
public class OrderPayActivity_ViewBinding implements Unbinder {
    private OrderPayActivity target;

    private View backView;

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        View view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener drops a repeated click that arrives before the main thread has
        // reset it, so one tap leads to one call.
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
        OrderPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so a second unbind() throws at the check above.
        this.target = null;

        target.mTitle = null;
        target.mWebView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
