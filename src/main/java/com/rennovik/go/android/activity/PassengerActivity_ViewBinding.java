/*
 * Connects a PassengerActivity to its inflated views. The constructor looks up the title text view
 * and the recycler by id and writes them into the activity's fields. It then attaches a debounced
 * click listener to the back view that calls the no-argument onViewClicked. The back view is kept
 * in a field so unbind can detach that listener afterwards.
 */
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
 * Fills PassengerActivity's title and list and routes the back click. unbind() reverses this and
 * may run only once.
 */
public class PassengerActivity_ViewBinding implements Unbinder {
    private PassengerActivity target;

    /**
     * Back has no field in the activity, so this is the only reference unbind has for detaching
     * its listener.
     */
    private View backView;

    @UiThread
    public PassengerActivity_ViewBinding(PassengerActivity target) {
        // Ids are searched under the window's decor view, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PassengerActivity_ViewBinding(final PassengerActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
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
        PassengerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else makes a second unbind hit the exception above
        // instead of clearing twice.
        this.target = null;

        target.mTitle = null;
        target.mRecycler = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
