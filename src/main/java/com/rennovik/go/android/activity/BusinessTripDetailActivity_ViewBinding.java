/*
 * Connects BusinessTripDetailActivity to its layout by looking up nine required text views by id
 * and storing them in the activity's fields. Clicks on the back view go to the activity's
 * no-argument onViewClicked. unbind nulls those fields and the back listener, and throws if called
 * a second time.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class BusinessTripDetailActivity_ViewBinding implements Unbinder {
    private BusinessTripDetailActivity target;

    /**
     * Kept only so unbind can clear its listener, since the activity has no field for it.
     */
    private View backView;

    @UiThread
    public BusinessTripDetailActivity_ViewBinding(BusinessTripDetailActivity target) {
        // The search starts at the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessTripDetailActivity_ViewBinding(final BusinessTripDetailActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", AppCompatTextView.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", AppCompatTextView.class);
        target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", AppCompatTextView.class);
        target.mTravelerName = Utils.findRequiredViewAsType(source, R.id.traveler_name, "field 'mTravelerName'", AppCompatTextView.class);
        target.mEmployeeID = Utils.findRequiredViewAsType(source, R.id.employee_ID, "field 'mEmployeeID'", AppCompatTextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", AppCompatTextView.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", AppCompatTextView.class);
        target.mWay = Utils.findRequiredViewAsType(source, R.id.way, "field 'mWay'", AppCompatTextView.class);
        // Back is required; a layout without it fails binding with a message naming onViewClicked.
        View view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on because the activity's handler takes no
                // argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the activity's fields, so any later unbind call fails at
        // the null check.
        BusinessTripDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mStatus = null;
        target.mNumber = null;
        target.mType = null;
        target.mTravelerName = null;
        target.mEmployeeID = null;
        target.mTime = null;
        target.mLocation = null;
        target.mWay = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
