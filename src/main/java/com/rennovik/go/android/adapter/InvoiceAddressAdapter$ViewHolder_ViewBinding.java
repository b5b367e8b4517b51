/*
 * Binds the four annotated views of InvoiceAddressAdapter.ViewHolder when the holder calls
 * ButterKnife.bind, and clears them on unbind. The constructor fails if any id is missing or
 * belongs to a different view class, and unbind may be called only once.
 */
package com.rennovik.go.android.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class InvoiceAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvoiceAddressAdapter.ViewHolder target;

  @UiThread
  public InvoiceAddressAdapter$ViewHolder_ViewBinding(InvoiceAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The check id must resolve to an AppCompatRadioButton; the description string names mCheckRB
    // in the error message.
    target.mCheckRB = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheckRB'", AppCompatRadioButton.class);
    target.mContact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'mContact'", AppCompatTextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", AppCompatTextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceAddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor; mItem is not annotated and is left as it
    // is.
    target.mCheckRB = null;
    target.mContact = null;
    target.mPhone = null;
    target.mAddress = null;
  }
}
