/*
 * Connects the @BindView fields of InternationalTripAdapter.ViewHolder to the views in a leg row,
 * and later releases them. ButterKnife.bind in the holder's constructor creates this binder, whose
 * constructor looks up each view by id, checks its type and assigns it. unbind clears the same
 * fields and may run only once.
 */
package com.rennovik.go.android.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class InternationalTripAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InternationalTripAdapter.ViewHolder target;

  @UiThread
  public InternationalTripAdapter$ViewHolder_ViewBinding(InternationalTripAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // class, naming the field from the description string. A layout change that drops or retypes
    // one of these views therefore fails when the holder is created, not on first use.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", AppCompatImageView.class);
    target.mFlightInfo = Utils.findRequiredViewAsType(source, R.id.flight_info, "field 'mFlightInfo'", AppCompatTextView.class);
    target.mOrigin = Utils.findRequiredViewAsType(source, R.id.origin, "field 'mOrigin'", AppCompatTextView.class);
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'mDestination'", AppCompatTextView.class);
    target.mDepartureTime = Utils.findRequiredViewAsType(source, R.id.departure_time, "field 'mDepartureTime'", AppCompatTextView.class);
    target.mArrivalTime = Utils.findRequiredViewAsType(source, R.id.arrival_time, "field 'mArrivalTime'", AppCompatTextView.class);
    target.mFrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFrom'", AppCompatTextView.class);
    target.mTo = Utils.findRequiredViewAsType(source, R.id.to, "field 'mTo'", AppCompatTextView.class);
    target.mTicketRule = Utils.findRequiredViewAsType(source, R.id.ticket_rule, "field 'mTicketRule'", AppCompatTextView.class);
    target.mCabinClass = Utils.findRequiredViewAsType(source, R.id.cabin_class, "field 'mCabinClass'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternationalTripAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call fail with this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a field added to one list must be
    // added to the other.
    target.mIcon = null;
    target.mFlightInfo = null;
    target.mOrigin = null;
    target.mDestination = null;
    target.mDepartureTime = null;
    target.mArrivalTime = null;
    target.mFrom = null;
    target.mTo = null;
    target.mTicketRule = null;
    target.mCabinClass = null;
  }
}
