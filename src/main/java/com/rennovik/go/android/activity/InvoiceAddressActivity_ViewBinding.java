/*
 * Puts the title and list views into the activity's fields and connects the back view's clicks to
 * onViewClicked; unbind reverses this. Every id must already be in the layout when this is built,
 * and unbind may be called only once.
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

/**
 * Binds InvoiceAddressActivity's title and list, and routes back to onViewClicked.
 */
public class InvoiceAddressActivity_ViewBinding implements Unbinder {
  private InvoiceAddressActivity target;

  private View backView;

  @UiThread
  public InvoiceAddressActivity_ViewBinding(InvoiceAddressActivity target) {
    // The decor view is the root of the whole window, so every view of the activity's content is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceAddressActivity_ViewBinding(final InvoiceAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Stored because the click listener must be removed again in unbind.
    backView = view;
    // The listener captures target, so it reaches the activity even after this binding's own field
    // is cleared.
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
    InvoiceAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From this point the binding counts as cleared, and any later unbind call throws.
    this.target = null;

    target.mTitle = null;
    target.mRecycler = null;

    // Removing the listener stops a late click from reaching a destroyed activity through the
    // captured reference.
    backView.setOnClickListener(null);
    backView = null;
  }
}
