/*
 * Points the adapter library's LoadMoreView at the view_load_more layout and at the three child
 * views it shows for the loading, failed and finished states; each id must exist inside that
 * layout.
 */
package com.rennovik.go.android.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.rennovik.go.android.R;

/**
 * 列表底部的加载更多：加载中、加载失败（点击重试）、没有更多
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
