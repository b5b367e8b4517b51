/*
 * Links LoginActivity's annotated fields to the views of its layout by id, and gives the login and
 * both clear buttons debouncing click listeners that forward to onViewClicked. The constructor
 * must run after the content view exists, since it looks up every view in it. unbind() reverses
 * all of it once: it nulls the fields, detaches the three listeners and clears its own references.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners.
   */
  private View view7f090155;

  private View view7f090044;

  private View view7f090197;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root to search, so it only works after the activity's
    // content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the id is missing or the
    // view has the wrong type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", AppCompatImageView.class);
    target.mEmployeeCode = Utils.findRequiredViewAsType(source, R.id.employee_code, "field 'mEmployeeCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.account_clear, "field 'mAccountClear' and method 'onViewClicked'");
    target.mAccountClear = Utils.castView(view, R.id.account_clear, "field 'mAccountClear'", AppCompatImageButton.class);
    view7f090044 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, which keeps a
    // quick double tap from sending two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmployeeCodeLine = Utils.findRequiredView(source, R.id.employee_code_line, "field 'mEmployeeCodeLine'");
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'mPasswordClear' and method 'onViewClicked'");
    target.mPasswordClear = Utils.castView(view, R.id.password_clear, "field 'mPasswordClear'", AppCompatImageButton.class);
    view7f090197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPasswordLine = Utils.findRequiredView(source, R.id.password_line, "field 'mPasswordLine'");
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", AppCompatButton.class);
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() fails here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mEmployeeCode = null;
    target.mAccountClear = null;
    target.mEmployeeCodeLine = null;
    target.mPassword = null;
    target.mPasswordClear = null;
    target.mPasswordLine = null;
    target.mLogin = null;
    target.mTips = null;

    // Removing the listeners lets the views, if they live on, stop holding the activity through
    // the forwarding callbacks.
    view7f090044.setOnClickListener(null);
    view7f090044 = null;
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
  }
}
