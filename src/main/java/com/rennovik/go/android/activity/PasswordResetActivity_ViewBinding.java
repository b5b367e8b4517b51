/*
 * Connects a PasswordResetActivity to its views. The constructor writes the title, tips and
 * employee ID text views and the two password fields with their clear buttons into the activity.
 * It also attaches two text watchers and four debounced click listeners, all clicks going to
 * onViewClicked(View). Each view that gets a listener, and each watcher, is kept in a field so
 * unbind can detach exactly what was added before clearing the activity's fields.
 */
package com.rennovik.go.android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

/**
 * Butter Knife binding for PasswordResetActivity. Clicks go to onViewClicked; the two password
 * fields report their text after each change.
 */
public class PasswordResetActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and so marks whether unbind has already run.
   */
  private PasswordResetActivity target;

  private View passwordNewView;

  /**
   * The registered watcher instance, kept because removeTextChangedListener needs that same
   * object.
   */
  private TextWatcher passwordNewViewTextWatcher;

  private View passwordNewClearView;

  private View passwordConfirmView;

  private TextWatcher passwordConfirmViewTextWatcher;

  private View passwordConfirmClearView;

  private View submitView;

  private View backView;

  @UiThread
  public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
    // The ids are searched in the whole window, so the layout must be set before this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", AppCompatTextView.class);
    // The employee ID view only receives a field, with no listener, so unbind has nothing to
    // detach from it.
    target.mEmployeeID = Utils.findRequiredViewAsType(source, R.id.employee_ID, "field 'mEmployeeID'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.password_new, "field 'mPasswordNew' and method 'newTextChanged'");
    target.mPasswordNew = Utils.castView(view, R.id.password_new, "field 'mPasswordNew'", AppCompatEditText.class);
    passwordNewView = view;
    passwordNewViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Called only after each edit has been applied, with the field's full Editable; the before
        // and on callbacks are empty.
        target.newTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(passwordNewViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.password_new_clear, "field 'mPasswordNewClear' and method 'onViewClicked'");
    target.mPasswordNewClear = Utils.castView(view, R.id.password_new_clear, "field 'mPasswordNewClear'", AppCompatImageButton.class);
    passwordNewClearView = view;
    // The debounced listener drops repeat clicks until its re-enable has been posted on the main
    // thread; the handler gets the clicked view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_confirm, "field 'mPasswordConfirm' and method 'confirmTextChanged'");
    target.mPasswordConfirm = Utils.castView(view, R.id.password_confirm, "field 'mPasswordConfirm'", AppCompatEditText.class);
    passwordConfirmView = view;
    passwordConfirmViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.confirmTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(passwordConfirmViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.password_confirm_clear, "field 'mPasswordConfirmClear' and method 'onViewClicked'");
    target.mPasswordConfirmClear = Utils.castView(view, R.id.password_confirm_clear, "field 'mPasswordConfirmClear'", AppCompatImageButton.class);
    passwordConfirmClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit is bound both as a field and as a click source, so the activity can hold the button
    // and also react to it.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onViewClicked'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit, "field 'mSubmitBtn'", AppCompatButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    PasswordResetActivity target = this.target;
    // Throws on a second unbind because target is nulled just below on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTips = null;
    target.mEmployeeID = null;
    target.mPasswordNew = null;
    target.mPasswordNewClear = null;
    target.mPasswordConfirm = null;
    target.mPasswordConfirmClear = null;
    target.mSubmitBtn = null;

    ((TextView) passwordNewView).removeTextChangedListener(passwordNewViewTextWatcher);
    // Removing first and nulling second keeps the watcher reference available for the removal.
    passwordNewViewTextWatcher = null;
    passwordNewView = null;
    passwordNewClearView.setOnClickListener(null);
    passwordNewClearView = null;
    ((TextView) passwordConfirmView).removeTextChangedListener(passwordConfirmViewTextWatcher);
    passwordConfirmViewTextWatcher = null;
    passwordConfirmView = null;
    passwordConfirmClearView.setOnClickListener(null);
    passwordConfirmClearView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
