/*
 * Wires the activity's annotated fields to views in its layout and routes clicks on the back,
 * confirm and address views to onViewClicked. The two-argument constructor looks up each required
 * view in source, and the one-argument form uses the window's decor view. unbind may be called
 * only once: it nulls the target's fields and removes the click listeners, and a second call
 * throws.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class OrderInvoiceActivity_ViewBinding implements Unbinder {
  private OrderInvoiceActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View addressView;
  private View confirmView;
  private View backView;

  @UiThread
  public OrderInvoiceActivity_ViewBinding(OrderInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInvoiceActivity_ViewBinding(final OrderInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the requested type, so a
    // layout mismatch fails at binding time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mAirFare = Utils.findRequiredViewAsType(source, R.id.air_fare, "field 'mAirFare'", AppCompatTextView.class);
    target.mChangeFee = Utils.findRequiredViewAsType(source, R.id.change_fee, "field 'mChangeFee'", AppCompatTextView.class);
    target.mRefundFee = Utils.findRequiredViewAsType(source, R.id.refund_fee, "field 'mRefundFee'", AppCompatTextView.class);
    target.mServiceFee = Utils.findRequiredViewAsType(source, R.id.service_fee, "field 'mServiceFee'", AppCompatTextView.class);
    target.mInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.invoice_title, "field 'mInvoiceTitle'", AppCompatTextView.class);
    target.mTaxNumber = Utils.findRequiredViewAsType(source, R.id.tax_number, "field 'mTaxNumber'", AppCompatTextView.class);
    // Address and confirm are looked up once as plain Views so that the same instance serves both
    // as the field and as the listener holder.
    view = Utils.findRequiredView(source, R.id.address, "field 'mAddress' and method 'onViewClicked'");
    target.mAddress = Utils.castView(view, R.id.address, "field 'mAddress'", AppCompatTextView.class);
    addressView = view;
    // The debouncing listener drops further clicks until the main thread re-enables them, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'mPrompt'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm, "field 'mConfirmBtn'", AppCompatButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back has no field on the activity; it gets only a click listener.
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
    OrderInvoiceActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAirFare = null;
    target.mChangeFee = null;
    target.mRefundFee = null;
    target.mServiceFee = null;
    target.mInvoiceTitle = null;
    target.mTaxNumber = null;
    target.mAddress = null;
    target.mPrompt = null;
    target.mConfirmBtn = null;

    // Removing the listeners drops their references to the activity before the view references are
    // cleared.
    addressView.setOnClickListener(null);
    addressView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
