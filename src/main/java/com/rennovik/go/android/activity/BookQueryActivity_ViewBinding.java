/*
 * Connects a BookQueryActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. Clicks on seven views (date, previous, next, time sort,
 * price sort, back, filter) go to the activity's single onViewClicked, which tells them apart by
 * the clicked view. Those seven views are also kept in this object's own fields so unbind can
 * detach their listeners later. Lookups start from the window's decor view, so the activity's
 * content view must be set first; unbind clears the fields and listeners and may run only once.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class BookQueryActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a second unbind call is detected.
     */
    private BookQueryActivity target;

    /**
     * Views that got a click listener, kept so unbind can set each listener back to null; back and
     * filter have no activity field, so these are the only references to them.
     */
    private View dateView;
    private View previousView;
    private View nextView;
    private View timeSortView;
    private View priceSortView;
    private View backView;
    private View filterView;

    @UiThread
    public BookQueryActivity_ViewBinding(BookQueryActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in field order; a missing id or a wrong view type stops binding with an
     * exception whose message names the field, e.g. 'field 'mTitle''.
     */
    @UiThread
    public BookQueryActivity_ViewBinding(final BookQueryActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mOrderInfo = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'mOrderInfo'", ConstraintLayout.class);
        target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPrice'", AppCompatTextView.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", AppCompatTextView.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", AppCompatTextView.class);
        target.mOrigin = Utils.findRequiredViewAsType(source, R.id.origin, "field 'mOrigin'", AppCompatTextView.class);
        target.mDestination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'mDestination'", AppCompatTextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", AppCompatImageView.class);
        target.mFlight = Utils.findRequiredViewAsType(source, R.id.flight, "field 'mFlight'", AppCompatTextView.class);
        target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'mOrderDate'", AppCompatTextView.class);
        target.mTicketNumber = Utils.findRequiredViewAsType(source, R.id.ticket_number, "field 'mTicketNumber'", AppCompatTextView.class);
        View view;
        // Clickable views that also have a field are found once as a plain View and then cast, so
        // one reference serves the field, the listener and the later unbind.
        view = Utils.findRequiredView(source, R.id.date, "field 'mDate' and method 'onViewClicked'");
        target.mDate = Utils.castView(view, R.id.date, "field 'mDate'", AppCompatTextView.class);
        dateView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
        // a quick double tap on date calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.previous, "field 'mPrevious' and method 'onViewClicked'");
        target.mPrevious = Utils.castView(view, R.id.previous, "field 'mPrevious'", AppCompatTextView.class);
        previousView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onViewClicked'");
        target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", AppCompatTextView.class);
        nextView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The recycler is only stored; it gets no listener here.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.time_sort, "field 'mTimeSort' and method 'onViewClicked'");
        target.mTimeSort = Utils.castView(view, R.id.time_sort, "field 'mTimeSort'", AppCompatTextView.class);
        timeSortView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.price_sort, "field 'mPriceSort' and method 'onViewClicked'");
        target.mPriceSort = Utils.castView(view, R.id.price_sort, "field 'mPriceSort'", AppCompatTextView.class);
        priceSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Back and filter are needed only for clicks, so their description names just the method.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter, "method 'onViewClicked'");
        filterView = view;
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
        // Copies the target into a local and nulls the field first, so a repeated unbind hits the
        // exception instead of touching views that are already cleared.
        BookQueryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mOrderInfo = null;
        target.mOrderPrice = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.mOrigin = null;
        target.mDestination = null;
        target.mIcon = null;
        target.mFlight = null;
        target.mOrderDate = null;
        target.mTicketNumber = null;
        target.mDate = null;
        target.mPrevious = null;
        target.mNext = null;
        target.mRecycler = null;
        target.mTimeSort = null;
        target.mPriceSort = null;

        // Each listener is removed before its view reference is dropped; each anonymous listener
        // holds the activity, so leaving it set would keep the activity reachable from the view.
        dateView.setOnClickListener(null);
        dateView = null;
        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        timeSortView.setOnClickListener(null);
        timeSortView = null;
        priceSortView.setOnClickListener(null);
        priceSortView = null;
        backView.setOnClickListener(null);
        backView = null;
        filterView.setOnClickListener(null);
        filterView = null;
    }
}
