/*
 * Attaches the view fields of BookFlightPriceAdapter.ViewHolder to children of an item view by id,
 * and detaches them again. The constructor looks up each id with findRequiredViewAsType. That
 * lookup fails when the view is missing or of another type, and the string names the field in the
 * error. unbind nulls all seven fields and works only once. mItem is not handled here; the
 * ViewHolder assigns it from the root view.
 */
package com.rennovik.go.android.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class BookFlightPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that is how a repeated call is detected.
   */
  private BookFlightPriceAdapter.ViewHolder target;

  @UiThread
  public BookFlightPriceAdapter$ViewHolder_ViewBinding(BookFlightPriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", AppCompatTextView.class);
    target.mProtocolPrice = Utils.findRequiredViewAsType(source, R.id.protocol_price, "field 'mProtocolPrice'", AppCompatTextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", AppCompatImageView.class);
    target.mCabinDiscount = Utils.findRequiredViewAsType(source, R.id.cabin_discount, "field 'mCabinDiscount'", AppCompatTextView.class);
    target.mTicketRule = Utils.findRequiredViewAsType(source, R.id.ticket_rule, "field 'mTicketRule'", AppCompatTextView.class);
    target.mBook = Utils.findRequiredViewAsType(source, R.id.book, "field 'mBook'", LinearLayout.class);
    target.mRemaining = Utils.findRequiredViewAsType(source, R.id.remaining, "field 'mRemaining'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFlightPriceAdapter.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrice = null;
    target.mProtocolPrice = null;
    target.mIcon = null;
    target.mCabinDiscount = null;
    target.mTicketRule = null;
    target.mBook = null;
    target.mRemaining = null;
  }
}
