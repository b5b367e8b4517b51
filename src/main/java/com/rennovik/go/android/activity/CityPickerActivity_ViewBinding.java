/*
 * Binds CityPickerActivity's search box, list and close button, and releases them again. The
 * one-argument constructor uses the window's decor view as the root for the lookups, and each
 * required lookup throws if its view is missing. unbind nulls the activity's view fields and
 * removes the close listener. Calling unbind a second time throws IllegalStateException, because
 * the first call clears the target.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class CityPickerActivity_ViewBinding implements Unbinder {
  private CityPickerActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View closeView;

  @UiThread
  public CityPickerActivity_ViewBinding(CityPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPickerActivity_ViewBinding(final CityPickerActivity target, View source) {
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", AppCompatEditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    // The debouncing listener ignores rapid repeated taps, so a burst of taps calls onViewClicked
    // only once.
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
    CityPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind reaches the throw above.
    this.target = null;

    target.mSearch = null;
    target.mRecycler = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
