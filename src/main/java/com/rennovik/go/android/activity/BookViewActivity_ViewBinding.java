/*
 * Connects BookViewActivity to its layout by looking up sixteen required views by id and storing
 * them in the activity's fields. Clicks on the business-detail row and on the back button are sent
 * to onViewClicked. Those two clicked views are also held here so unbind can remove their
 * listeners. unbind nulls every activity field and may be called only once.
 */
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

public class BookViewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind depends on it.
     */
    private BookViewActivity target;

    private View viewBusinessDetailView;
    private View backView;

    @UiThread
    public BookViewActivity_ViewBinding(BookViewActivity target) {
        // Searches from the decor view, so this must be built after the activity's content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookViewActivity_ViewBinding(final BookViewActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        // The business-detail row is both a field and a click target, so it is found as a View,
        // cast to LinearLayout for the field, and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.view_business_detail, "field 'mViewBusinessDetail' and method 'onViewClicked'");
        target.mViewBusinessDetail = Utils.castView(view, R.id.view_business_detail, "field 'mViewBusinessDetail'", LinearLayout.class);
        viewBusinessDetailView = view;
        // Clicks pass the clicked view on, letting onViewClicked switch on its id; repeat clicks
        // that come before the debouncer re-enables itself are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mBusinessNumber = Utils.findRequiredViewAsType(source, R.id.business_number, "field 'mBusinessNumber'", AppCompatTextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", AppCompatTextView.class);
        target.mIDNumber = Utils.findRequiredViewAsType(source, R.id.ID_number, "field 'mIDNumber'", AppCompatTextView.class);
        target.mAccounting = Utils.findRequiredViewAsType(source, R.id.accounting, "field 'mAccounting'", AppCompatTextView.class);
        target.mMode = Utils.findRequiredViewAsType(source, R.id.mode, "field 'mMode'", AppCompatTextView.class);
        target.mItemCity = Utils.findRequiredViewAsType(source, R.id.item_city, "field 'mItemCity'", LinearLayout.class);
        target.mOrigin = Utils.findRequiredViewAsType(source, R.id.origin, "field 'mOrigin'", AppCompatTextView.class);
        target.mDestination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'mDestination'", AppCompatTextView.class);
        target.mItemTripTitle = Utils.findRequiredViewAsType(source, R.id.item_trip_title, "field 'mItemTripTitle'", LinearLayout.class);
        target.mTripTitle = Utils.findRequiredViewAsType(source, R.id.trip_title, "field 'mTripTitle'", AppCompatTextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", AppCompatTextView.class);
        target.mWeek = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeek'", AppCompatTextView.class);
        target.mRemarkLabel = Utils.findRequiredViewAsType(source, R.id.remark_label, "field 'mRemarkLabel'", AppCompatTextView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", AppCompatTextView.class);
        // Back has no field in the activity, so this object holds the only reference needed to
        // clear its listener.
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
        // Taking a local and nulling the field up front makes a second unbind throw instead of
        // acting on fields that are already cleared.
        BookViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mViewBusinessDetail = null;
        target.mBusinessNumber = null;
        target.mName = null;
        target.mIDNumber = null;
        target.mAccounting = null;
        target.mMode = null;
        target.mItemCity = null;
        target.mOrigin = null;
        target.mDestination = null;
        target.mItemTripTitle = null;
        target.mTripTitle = null;
        target.mDate = null;
        target.mWeek = null;
        target.mRemarkLabel = null;
        target.mRemark = null;

        // Removing the listeners breaks the link from the views back to the activity captured in
        // each anonymous listener.
        viewBusinessDetailView.setOnClickListener(null);
        viewBusinessDetailView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
