/*
 * Base class for fragments that inflate their layout once, bind it with ButterKnife and load data
 * lazily. onCreateView keeps the root view across view recreation and calls init and setListener
 * only on the first inflation. loadData runs once, when the view exists and the fragment is
 * visible, triggered by whichever of onCreateView or setUserVisibleHint comes last. Helpers switch
 * a BaseQuickAdapter's empty view between loading, error and no-data views, each inflated on first
 * use and reused, and manage a single progress dialog.
 */
package com.rennovik.go.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;

public abstract class BaseFragment extends Fragment {
    final String TAG = this.getClass().getSimpleName();
    protected Activity mActivity;
    protected View mRootView;
    private Unbinder mUnbinder;
    private boolean mIsCreated;//是否调用了 onCreateView
    private boolean mIsLoaded;//Fragment是否已经初始化
    private Dialog mLoadingDialog;
    private View mLoadingView;
    private View mErrorView;
    private AppCompatTextView mErrorMsgTV;
    private AppCompatTextView mErrorRefresh;
    private View mNoDataView;
    private AppCompatTextView mNoDataMsgTV;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView outlives onDestroyView, so a fragment returning from the back stack reuses the
        // same view tree and skips init, keeping the views' state.
        if (mRootView == null) {
            // A subclass returning 0 gets a null root view, and init and setListener are never
            // called.
            if (getContentView() != 0) {
                mRootView = inflater.inflate(getContentView(), container, false);
                mUnbinder = ButterKnife.bind(this, mRootView);
                init(mRootView);
                setListener();
            }
        } else {
            // The cached view may still be attached to its old container; removing it avoids the
            // IllegalStateException thrown when a view that already has a parent is added again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            // onDestroyView unbound the cached view's fields and clicks
            mUnbinder = ButterKnife.bind(this, mRootView);
        }
        mIsCreated = true;
        // Covers fragments that are already visible when their view is created, since the
        // visibility hint defaults to true outside a ViewPager.
        lazyLoad();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager can set the hint before the view exists, in which case this does nothing and
        // onCreateView performs the load later.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) mUnbinder.unbind();
    }

    protected abstract int getContentView();

    protected abstract void init(View root);

    protected void setListener() {
    }

    private void lazyLoad() {
        // mIsLoaded is never reset, so loadData runs once per fragment instance even when the view
        // is recreated; later reloads go through refresh.
        if (getUserVisibleHint() && mIsCreated && !mIsLoaded) {//用于ViewPager配合
            // The flag is set before loadData so a re-entrant call made from inside loadData
            // cannot load a second time.
            mIsLoaded = true;
            loadData();
        }
    }

    protected void loadData() {
    }

    protected void refresh() {
    }

    protected void setAdapterLoading(BaseQuickAdapter adapter) {
        if (adapter == null) {
            return;
        }

        if (mLoadingView == null) {
            // One shared instance is kept, and a view can have only one parent, so it serves one
            // adapter at a time.
            mLoadingView = getLayoutInflater().inflate(R.layout.view_list_loading, null, false);
            AppCompatImageView loadingIV = mLoadingView.findViewById(R.id.loading);
            // DATA caches the GIF's source bytes rather than decoded resources, and dontTransform
            // skips any view-based transformation of the animation.
            GlideApp.with(this).load(R.drawable.gif_list_loading).diskCacheStrategy(DiskCacheStrategy.DATA).dontTransform().into(loadingIV);
        }
        adapter.setEmptyView(mLoadingView);
        // Clearing the data makes the adapter display the empty view that was just set.
        adapter.setNewData(null);
    }

    protected void setAdapterError(BaseQuickAdapter adapter, String msg) {
        if (adapter == null) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = getLayoutInflater().inflate(R.layout.view_list_error, null, false);
            mErrorMsgTV = mErrorView.findViewById(R.id.msg);
            mErrorRefresh = mErrorView.findViewById(R.id.refresh);
            // The listener is attached once, at creation; it calls refresh, which does nothing
            // unless a subclass overrides it.
            mErrorRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
        // The text is updated on every call, while the view itself is reused.
        mErrorMsgTV.setText(msg);
        adapter.setEmptyView(mErrorView);
        adapter.setNewData(null);
    }

    protected void setAdapterNoData(BaseQuickAdapter adapter, String msg) {
        if (adapter == null) {
            return;
        }
        if (mNoDataView == null) {
            mNoDataView = getLayoutInflater().inflate(R.layout.view_list_no_data, null, false);
            mNoDataMsgTV = mNoDataView.findViewById(R.id.msg);
        }
        mNoDataMsgTV.setText(msg);
        adapter.setEmptyView(mNoDataView);
        adapter.setNewData(null);
    }

    protected void showLoadingDialog(CharSequence msg) {
        showLoadingDialog(msg, false);
    }

    protected void showLoadingDialog(CharSequence msg, boolean cancelable) {
        // Dismissing first keeps only one tracked dialog; otherwise the previous one would stay on
        // screen with no reference left to dismiss it.
        dismissLoadingDialog();
        // Shows an indeterminate dialog on the Activity stored in onAttach, so calling this before
        // attach passes a null Activity.
        mLoadingDialog = ProgressDialog.show(mActivity, null, msg, true, cancelable);
    }

    protected void dismissLoadingDialog() {
        // The field is cleared only when the dialog is still showing; one the user already
        // cancelled stays referenced until the next show replaces it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
