package com.rennovik.go.android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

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
 * Fills BookPassengerSelectActivity's view fields, routes the back and action clicks and hands
 * every finished edit of the search box to searchTextChanged. unbind() reverses this once.
 */
public class BookPassengerSelectActivity_ViewBinding implements Unbinder {
    private BookPassengerSelectActivity target;

    private View backView;
    private View actionView;
    private View searchView;
    private TextWatcher searchViewTextWatcher;

    @UiThread
    public BookPassengerSelectActivity_ViewBinding(BookPassengerSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookPassengerSelectActivity_ViewBinding(final BookPassengerSelectActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action, "field 'mAction' and method 'onViewClicked'");
        target.mAction = Utils.castView(view, R.id.action, "field 'mAction'", AppCompatTextView.class);
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "field 'mSearch' and method 'searchTextChanged'");
        target.mSearch = Utils.castView(view, R.id.search, "field 'mSearch'", AppCompatEditText.class);
        searchView = view;
        searchViewTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.searchTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(searchViewTextWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookPassengerSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mAction = null;
        target.mRecycler = null;
        target.mSearch = null;

        backView.setOnClickListener(null);
        backView = null;
        actionView.setOnClickListener(null);
        actionView = null;
        ((TextView) searchView).removeTextChangedListener(searchViewTextWatcher);
        searchViewTextWatcher = null;
        searchView = null;
    }
}
