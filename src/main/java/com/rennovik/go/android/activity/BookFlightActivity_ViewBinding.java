/*
 * Binds BookFlightActivity's view fields and click handlers to views found in a layout tree, and
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * tree. The two-argument one looks up each required view by id, casts it to the field's type, and
 * sends taps on the back and cabin-class views to onViewClicked through debouncing listeners.
 * unbind nulls every field and listener and may be called only once.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class BookFlightActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value means the bindings have already been released.
     */
    private BookFlightActivity target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View cabinClassView;
    private View backView;

    @UiThread
    public BookFlightActivity_ViewBinding(BookFlightActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookFlightActivity_ViewBinding(BookFlightActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", AppCompatTextView.class);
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
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
        View view;
        // cabin_class is both a bound field and a click target, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.cabin_class, "field 'mCabinClass' and method 'onViewClicked'");
        target.mCabinClass = Utils.castView(view, R.id.cabin_class, "field 'mCabinClass'", AppCompatTextView.class);
        cabinClassView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back has no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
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
        BookFlightActivity target = this.target;
        // A second call throws here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDate = null;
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
        target.mRecycler = null;
        target.mCabinClass = null;

        // Removing the listeners drops their references to the activity.
        cabinClassView.setOnClickListener(null);
        cabinClassView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
