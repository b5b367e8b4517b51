/*
 * Connects a PermissionsActivity to its views. The constructor writes the permissions text view
 * into the activity's tvPermission field. It gives the exit and settings views debounced click
 * listeners that both call onViewClicked(View), which distinguishes them by the view passed in.
 * unbind clears the field and detaches both listeners, and may run once.
 */
package com.rennovik.go.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

/**
 * Butter Knife binding for PermissionsActivity: the list of missing permissions, and the exit
 * and settings buttons routed to onViewClicked.
 */
public class PermissionsActivity_ViewBinding implements Unbinder {
  private PermissionsActivity target;

  /**
   * Exit and settings have no activity field, so these are the only references unbind can use to
   * detach their listeners.
   */
  private View tvExitView;

  private View tvSettingView;

  @UiThread
  public PermissionsActivity_ViewBinding(PermissionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionsActivity_ViewBinding(final PermissionsActivity target, View source) {
    this.target = target;

    View view;
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tvPermission'", TextView.class);
    // Throws IllegalStateException if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    tvSettingView = view;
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
    PermissionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a repeated unbind throw above.
    this.target = null;

    target.tvPermission = null;

    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
  }
}
