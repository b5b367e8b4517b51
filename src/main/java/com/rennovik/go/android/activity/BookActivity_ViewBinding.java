package com.rennovik.go.android.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.rennovik.go.android.R;

/**
 * Fills BookActivity's view fields and routes seven clicks to target.onViewClicked. unbind() reverses
 * this and may run only once.
 */
public class BookActivity_ViewBinding implements Unbinder {
    private BookActivity target;

    private View backView;
    private View actionView;
    private View selectDateView;
    private View originView;
    private View destinationView;
    private View btnSwitchView;
    private View selectBusinessTripView;

    @UiThread
    public BookActivity_ViewBinding(BookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookActivity_ViewBinding(final BookActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mTripType = Utils.findRequiredViewAsType(source, R.id.trip_type, "field 'mTripType'", SegmentTabLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
        target.mMode = Utils.findRequiredViewAsType(source, R.id.mode, "field 'mMode'", AppCompatTextView.class);
        target.mItemCity = Utils.findRequiredViewAsType(source, R.id.item_city, "field 'mItemCity'", LinearLayout.class);
        target.mTripTitle = Utils.findRequiredViewAsType(source, R.id.trip_title, "field 'mTripTitle'", AppCompatEditText.class);
        target.mItemTripTitle = Utils.findRequiredViewAsType(source, R.id.item_trip_title, "field 'mItemTripTitle'", LinearLayout.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", AppCompatEditText.class);
        target.mRemarkLabel = Utils.findRequiredViewAsType(source, R.id.remark_label, "field 'mRemarkLabel'", AppCompatTextView.class);
        target.mRemarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'mRemarkLayout'", LinearLayout.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", AppCompatTextView.class);
        target.mWeek = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeek'", AppCompatTextView.class);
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
        target.mAction = Utils.castView(view, R.id.action, "field 'mAction'", AppCompatButton.class);
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_date, "method 'onViewClicked'");
        selectDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.origin, "field 'mOrigin' and method 'onViewClicked'");
        target.mOrigin = Utils.castView(view, R.id.origin, "field 'mOrigin'", AppCompatEditText.class);
        originView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.destination, "field 'mDestination' and method 'onViewClicked'");
        target.mDestination = Utils.castView(view, R.id.destination, "field 'mDestination'", AppCompatEditText.class);
        destinationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_switch, "method 'onViewClicked'");
        btnSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_business_trip, "field 'mSelectBusinessTrip' and method 'onViewClicked'");
        target.mSelectBusinessTrip = Utils.castView(view, R.id.select_business_trip, "field 'mSelectBusinessTrip'", AppCompatTextView.class);
        selectBusinessTripView = view;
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
        BookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mTripType = null;
        target.mSelectBusinessTrip = null;
        target.mRecycler = null;
        target.mMode = null;
        target.mOrigin = null;
        target.mDestination = null;
        target.mItemCity = null;
        target.mTripTitle = null;
        target.mItemTripTitle = null;
        target.mRemark = null;
        target.mRemarkLabel = null;
        target.mRemarkLayout = null;
        target.mDate = null;
        target.mWeek = null;
        target.mAction = null;

        backView.setOnClickListener(null);
        backView = null;
        actionView.setOnClickListener(null);
        actionView = null;
        selectDateView.setOnClickListener(null);
        selectDateView = null;
        originView.setOnClickListener(null);
        originView = null;
        destinationView.setOnClickListener(null);
        destinationView = null;
        btnSwitchView.setOnClickListener(null);
        btnSwitchView = null;
        selectBusinessTripView.setOnClickListener(null);
        selectBusinessTripView = null;
    }
}
