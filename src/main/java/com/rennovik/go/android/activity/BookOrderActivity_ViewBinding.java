/*
 * Connects BookOrderActivity's annotated fields and click handler to the views of its layout, and
 * undoes that connection. The constructor looks up each required view by id, assigns it to the
 * matching activity field, and attaches debouncing click listeners on the back, ticket rule and
 * create order views that all forward to onViewClicked. unbind clears those fields and listeners
 * and may run only once per binding.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class BookOrderActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private BookOrderActivity target;

    /**
     * Clickable views kept only so unbind can detach their listeners: back, ticket rule and create
     * order, in order of assignment.
     */
    private View view7f09007b;
    private View view7f090243;
    private View view7f0900b9;

    @UiThread
    public BookOrderActivity_ViewBinding(BookOrderActivity target) {
        // Without an explicit root the activity's window decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookOrderActivity_ViewBinding(final BookOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mAirline = Utils.findRequiredViewAsType(source, R.id.airline, "field 'mAirline'", AppCompatTextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", AppCompatTextView.class);
        target.mCabinClass = Utils.findRequiredViewAsType(source, R.id.cabin_class, "field 'mCabinClass'", AppCompatTextView.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", AppCompatTextView.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", AppCompatTextView.class);
        target.mDifferentDay = Utils.findRequiredViewAsType(source, R.id.different_day, "field 'mDifferentDay'", AppCompatTextView.class);
        target.mFlyTime = Utils.findRequiredViewAsType(source, R.id.fly_time, "field 'mFlyTime'", AppCompatTextView.class);
        target.mFrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFrom'", AppCompatTextView.class);
        target.mTo = Utils.findRequiredViewAsType(source, R.id.to, "field 'mTo'", AppCompatTextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", AppCompatImageView.class);
        target.mFlightInfo = Utils.findRequiredViewAsType(source, R.id.flight_info, "field 'mFlightInfo'", AppCompatTextView.class);
        target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", AppCompatTextView.class);
        target.mActualCarrier = Utils.findRequiredViewAsType(source, R.id.actual_carrier, "field 'mActualCarrier'", AppCompatTextView.class);
        target.mMeal = Utils.findRequiredViewAsType(source, R.id.meal, "field 'mMeal'", AppCompatImageView.class);
        target.mSupplierIcon = Utils.findRequiredViewAsType(source, R.id.supplier_icon, "field 'mSupplierIcon'", AppCompatImageView.class);
        target.mPersonalFare = Utils.findRequiredViewAsType(source, R.id.personal_fare, "field 'mPersonalFare'", AppCompatTextView.class);
        target.mFuelSurcharge = Utils.findRequiredViewAsType(source, R.id.fuel_surcharge, "field 'mFuelSurcharge'", AppCompatTextView.class);
        target.mServiceFee = Utils.findRequiredViewAsType(source, R.id.service_fee, "field 'mServiceFee'", AppCompatTextView.class);
        target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", AppCompatTextView.class);
        target.mHaveRead = Utils.findRequiredViewAsType(source, R.id.have_read, "field 'mHaveRead'", AppCompatCheckBox.class);
        target.mTravelNumber = Utils.findRequiredViewAsType(source, R.id.travel_number, "field 'mTravelNumber'", AppCompatTextView.class);
        // The passenger list is looked up under the generic list id.
        target.mPassengerRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mPassengerRecycler'", RecyclerView.class);
        target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPrice'", AppCompatTextView.class);
        target.mTripType = Utils.findRequiredViewAsType(source, R.id.trip_type, "field 'mTripType'", AppCompatTextView.class);

        View view;
        // Clicks pass through DebouncingOnClickListener, which ignores further taps until the
        // first has been handled, so a fast double tap does not run onViewClicked twice.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f09007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ticket_rule, "method 'onViewClicked'");
        view7f090243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.create_order, "method 'onViewClicked'");
        view7f0900b9 = view;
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
        BookOrderActivity target = this.target;
        // A second call throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the activity.
        this.target = null;

        // Nulling the fields drops references to the view tree; the activity must not touch these
        // views after unbind.
        target.mTitle = null;
        target.mAirline = null;
        target.mDate = null;
        target.mCabinClass = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.mDifferentDay = null;
        target.mFlyTime = null;
        target.mFrom = null;
        target.mTo = null;
        target.mIcon = null;
        target.mFlightInfo = null;
        target.mShare = null;
        target.mActualCarrier = null;
        target.mMeal = null;
        target.mSupplierIcon = null;
        target.mPersonalFare = null;
        target.mFuelSurcharge = null;
        target.mServiceFee = null;
        target.mTotal = null;
        target.mHaveRead = null;
        target.mTravelNumber = null;
        target.mPassengerRecycler = null;
        target.mOrderPrice = null;
        target.mTripType = null;

        // Each listener is removed and its view released; these fields are non-null here because
        // the constructor assigned all three.
        view7f09007b.setOnClickListener(null);
        view7f09007b = null;
        view7f090243.setOnClickListener(null);
        view7f090243 = null;
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
    }
}
