/*
 * Stores five of FeedbackActivity's views in its fields: the title, the type and target texts, the
 * content editor and the picture list. Clicks on back, type, feedback target and submit all go to
 * the one handler onViewClicked(View), and the clicked view passed to it is the only thing that
 * tells the four apart. Lookups go id by id and throw on a missing id or a wrong type, so the
 * layout must contain every id named here. unbind() clears everything set here, in the same
 * grouping.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

/**
 * Butter Knife binding for FeedbackActivity: the form views, and the back, type, target and
 * submit clicks routed to onViewClicked.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View backView;

  private View typeView;

  private View feedbackObjectView;

  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    // view is reused for each of the four clickable views; each one is copied to its own field
    // right after its lookup, before the next lookup replaces it.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'mTypeText'", AppCompatTextView.class);
    target.mFeedbackObjectText = Utils.findRequiredViewAsType(source, R.id.feedback_object_text, "field 'mFeedbackObjectText'", AppCompatTextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", AppCompatEditText.class);
    // The field named recyclerView is bound to the picture_recycler id, not to an id of the same
    // name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The type and feedback_object ids name the clickable views, which are separate from the
    // type_text and feedback_object_text views stored above.
    view = Utils.findRequiredView(source, R.id.type, "method 'onViewClicked'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_object, "method 'onViewClicked'");
    feedbackObjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clearing makes a second unbind() throw at the check above.
    this.target = null;

    target.mTitle = null;
    target.mTypeText = null;
    target.mFeedbackObjectText = null;
    target.mContent = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    feedbackObjectView.setOnClickListener(null);
    feedbackObjectView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
