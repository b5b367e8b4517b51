/*
 * Binds CredentialInfoActivity's annotated fields to views found by id and routes clicks on the
 * back view to onViewClicked(). The one-argument constructor searches the window's decor view, and
 * the two-argument one searches any given root. unbind() reverses this once: it nulls every bound
 * field and detaches the click listener, so the activity no longer holds the views.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class CredentialInfoActivity_ViewBinding implements Unbinder {
  private CredentialInfoActivity target;

  /**
   * The back view is kept so that unbind() can remove its listener.
   */
  private View view7f09007b;

  @UiThread
  public CredentialInfoActivity_ViewBinding(CredentialInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CredentialInfoActivity_ViewBinding(CredentialInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", AppCompatTextView.class);
    target.mEmployeeCode = Utils.findRequiredViewAsType(source, R.id.employee_code, "field 'mEmployeeCode'", AppCompatTextView.class);
    target.mAccountingEntity = Utils.findRequiredViewAsType(source, R.id.accounting_entity, "field 'mAccountingEntity'", AppCompatTextView.class);
    target.mEmailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'mEmailAddress'", AppCompatTextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", AppCompatTextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f09007b = view;
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still being
    // handled, so a quick double tap calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CredentialInfoActivity target = this.target;
    // target is cleared by the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mName = null;
    target.mEmployeeCode = null;
    target.mAccountingEntity = null;
    target.mEmailAddress = null;
    target.mPhone = null;
    target.mRecycler = null;

    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
  }
}
