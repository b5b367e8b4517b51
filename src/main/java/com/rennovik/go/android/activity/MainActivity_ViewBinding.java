/*
 * Stores MainActivity's FixViewPager, its navigation RadioGroup and the home, trip and mine radio
 * buttons, each found by id in one view tree. No listeners are attached, so after its single-use
 * check unbind() only nulls these five fields.
 */
package com.rennovik.go.android.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;
import com.rennovik.go.android.view.FixViewPager;

/**
 * Butter Knife binding for MainActivity: the pager and the bottom navigation group with its
 * three radio buttons.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The pager is looked up as FixViewPager, so a plain ViewPager under view_pager would fail the
    // type check and throw.
    target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mMainViewPager'", FixViewPager.class);
    target.mNavigationRG = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigationRG'", RadioGroup.class);
    // The buttons are bound separately from their group, so the activity holds a direct reference
    // to each one.
    target.mHomeRB = Utils.findRequiredViewAsType(source, R.id.home, "field 'mHomeRB'", AppCompatRadioButton.class);
    target.mTripRB = Utils.findRequiredViewAsType(source, R.id.trip, "field 'mTripRB'", AppCompatRadioButton.class);
    target.mMineRB = Utils.findRequiredViewAsType(source, R.id.mine, "field 'mMineRB'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call throws at the check above.
    this.target = null;

    target.mMainViewPager = null;
    target.mNavigationRG = null;
    target.mHomeRB = null;
    target.mTripRB = null;
    target.mMineRB = null;
  }
}
