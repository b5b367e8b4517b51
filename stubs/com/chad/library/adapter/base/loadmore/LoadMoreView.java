// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.LoadMoreView):
// the load-more footer. A subclass names the footer layout and its loading / failed / no-more views;
// the adapter sets the status and this class shows the one view that matches it.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        // The default status shows the loading view too: the adapter asks for the next page as soon
        // as the footer is bound.
        show(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_DEFAULT || mLoadMoreStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    private void show(BaseViewHolder holder, int viewId, boolean visible) {
        holder.getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
