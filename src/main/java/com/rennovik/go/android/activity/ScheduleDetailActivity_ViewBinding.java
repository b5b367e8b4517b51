/*
 * Binds ScheduleDetailActivity's annotated fields to views in a layout and routes action, back,
 * agree and refuse clicks to its onViewClicked. The constructor looks up each view by id, fills
 * the activity's fields and keeps each clicked view so unbind() can detach its listener. unbind()
 * may run only once; it clears the activity's fields and the listeners so the views and the
 * activity no longer point at each other.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class ScheduleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() detects this and throws.
   */
  private ScheduleDetailActivity target;

  /**
   * Kept only so unbind() can remove this view's listener.
   */
  private View actionView;

  private View backView;

  private View agreeView;

  private View refuseView;

  @UiThread
  public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleDetailActivity_ViewBinding(final ScheduleDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type; the quoted text names the
    // field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    // The action view both fills mAction and takes clicks, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.action, "field 'mAction' and method 'onViewClicked'");
    target.mAction = Utils.castView(view, R.id.action, "field 'mAction'", AppCompatTextView.class);
    actionView = view;
    // The debouncing listener drops further clicks on any bound view until its re-enable, posted
    // to the main thread, runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", AppCompatTextView.class);
    target.mApplyDate = Utils.findRequiredViewAsType(source, R.id.apply_date, "field 'mApplyDate'", AppCompatTextView.class);
    target.mTripMode = Utils.findRequiredViewAsType(source, R.id.trip_mode, "field 'mTripMode'", AppCompatTextView.class);
    target.mOrigin = Utils.findRequiredViewAsType(source, R.id.origin, "field 'mOrigin'", AppCompatTextView.class);
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'mDestination'", AppCompatTextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", AppCompatTextView.class);
    target.mTripReason = Utils.findRequiredViewAsType(source, R.id.trip_reason, "field 'mTripReason'", AppCompatTextView.class);
    target.mApprovalComments = Utils.findRequiredViewAsType(source, R.id.approval_comments, "field 'mApprovalComments'", AppCompatEditText.class);
    // Back, agree and refuse have no field, so only their views are kept, for unbinding.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "method 'onViewClicked'");
    refuseView = view;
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
    // The target is copied to a local before the field is nulled, so the fields below can still be
    // cleared.
    ScheduleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAction = null;
    target.mName = null;
    target.mApplyDate = null;
    target.mTripMode = null;
    target.mOrigin = null;
    target.mDestination = null;
    target.mTime = null;
    target.mTripReason = null;
    target.mApprovalComments = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    actionView.setOnClickListener(null);
    actionView = null;
    backView.setOnClickListener(null);
    backView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
  }
}
