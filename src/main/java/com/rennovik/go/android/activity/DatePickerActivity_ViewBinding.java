/*
 * Stores DatePickerActivity's RecyclerView from the given view tree and makes the close view call
 * the activity's onViewClicked(). Both lookups are required and throw when their id is absent;
 * unbind() nulls the field and removes the listener.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

/**
 * Fills DatePickerActivity's calendar list and routes the close click. unbind() reverses this and
 * may run only once.
 */
public class DatePickerActivity_ViewBinding implements Unbinder {
    private DatePickerActivity target;

    private View closeView;

    @UiThread
    public DatePickerActivity_ViewBinding(DatePickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DatePickerActivity_ViewBinding(final DatePickerActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        // closeView has no field in the activity; it is kept here only so that unbind() can detach
        // the listener.
        closeView = view;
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
        DatePickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Detaching the listener releases the anonymous listener, which captures target and would
        // otherwise keep the activity reachable from the view.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
