/*
 * Binds MineFragment's views from its root view: the constructor looks up the name and avatar
 * fields and attaches a debouncing click listener to each clickable row, avatar included, all
 * calling the fragment's onViewClicked with the tapped view. Each clickable view is also kept in a
 * field of its own so unbind can remove its listener. unbind may run once; it clears the
 * fragment's fields and these references so the views no longer point at the fragment.
 */
package com.rennovik.go.android.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

/**
 * Butter Knife binding for MineFragment, made against the fragment's root view: name and avatar,
 * and every row routed to onViewClicked.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * The avatar view is both a fragment field and a click target, so it is kept here as well as in
   * the fragment.
   */
  private View avatarView;

  private View orderView;

  private View travelersView;

  private View credentialInfoView;

  private View feedbackView;

  private View changePasswordView;

  private View logOutView;

  private View aboutUsView;

  private View reportView;

  private View addressView;

  private View faqView;

  private View businessRuleView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has another type, so a layout change fails here rather than later.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onViewClicked'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", AppCompatImageView.class);
    avatarView = view;
    // The debouncing listener ignores a second tap while one is still being handled, so a double
    // tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row only takes clicks; the fragment holds no field for it, so the reference lives here
    // alone.
    view = Utils.findRequiredView(source, R.id.order, "method 'onViewClicked'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.travelers, "method 'onViewClicked'");
    travelersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.credential_info, "method 'onViewClicked'");
    credentialInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'onViewClicked'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out, "method 'onViewClicked'");
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onViewClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'onViewClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "method 'onViewClicked'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq, "method 'onViewClicked'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_rule, "method 'onViewClicked'");
    businessRuleView = view;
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
    // The target is read and nulled before the views are cleared, so a repeated call meets the
    // null check and throws instead of acting twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mAvatar = null;

    // Each listener holds the fragment, so removing it before dropping the view keeps a surviving
    // view from retaining the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    travelersView.setOnClickListener(null);
    travelersView = null;
    credentialInfoView.setOnClickListener(null);
    credentialInfoView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    businessRuleView.setOnClickListener(null);
    businessRuleView = null;
  }
}
