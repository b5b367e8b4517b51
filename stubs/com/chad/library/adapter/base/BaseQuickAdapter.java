// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter):
// a RecyclerView.Adapter over a List<T> with one row layout; subclasses bind a row in convert().
// It adds an item click and an item-child click listener, an empty view shown while the list is
// empty, and a load-more footer that asks for the next page when it is bound.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int LOADING_VIEW = 0x00000222;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private FrameLayout mEmptyLayout;

    /**
     * This stays null until setLoadMoreView is called, so no footer shows without one. The library
     * starts with its SimpleLoadMoreView instead.
     */
    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Replaces the rows (null means none) and lets load more start over. */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        // This rebinds every row, while the library notifies only the inserted range.
        notifyDataSetChanged();
    }

    // ---- listeners ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- empty view ----

    /** Shown in place of the rows while the data is empty. The view may come from another list. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.removeAllViews();
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        mEmptyLayout.addView(emptyView, new FrameLayout.LayoutParams(
                lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width,
                lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    private boolean isEmptyShown() {
        return mData.isEmpty() && mEmptyLayout != null && mEmptyLayout.getChildCount() > 0;
    }

    // ---- load more ----

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    /** Turns load more on: once the rows are shown, binding the footer asks the listener for more. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
    }

    private boolean isLoadMoreShown() {
        return mRequestLoadMoreListener != null && mLoadMoreView != null && !mData.isEmpty();
    }

    /** The page arrived; the footer may ask for the next one. */
    public void loadMoreComplete() {
        updateLoadMore(LoadMoreView.STATUS_DEFAULT);
    }

    /** No more pages: the footer shows its end view and asks for nothing. */
    public void loadMoreEnd() {
        updateLoadMore(LoadMoreView.STATUS_END);
    }

    /** The page failed: the footer shows its fail view; a tap on it retries. */
    public void loadMoreFail() {
        updateLoadMore(LoadMoreView.STATUS_FAIL);
    }

    private void updateLoadMore(int status) {
        if (mLoadMoreView == null) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(status);
        if (isLoadMoreShown()) {
            notifyItemChanged(mData.size());
        }
    }

    private void requestLoadMore() {
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (mRequestLoadMoreListener != null) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            }
        };
        // Posted, because the listener changes the data and RecyclerView is still binding here.
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            request.run();
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        return mData.size() + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        if (position == mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The row layout for a data view type. */
    @LayoutRes
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // No span lookup is set here, so in a GridLayoutManager the empty and load-more rows take
        // one cell each. The library makes them span the whole row.
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        // Each branch builds a plain BaseViewHolder and casts it to K, while the library creates
        // an instance of the adapter's own K class.
        final K holder;
        if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            holder = (K) new BaseViewHolder(mEmptyLayout);
        } else if (viewType == LOADING_VIEW) {
            holder = (K) new BaseViewHolder(mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(mData.size());
                    }
                }
            });
        } else {
            holder = (K) new BaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (holder.getItemViewType()) {
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                    requestLoadMore();
                }
                break;
            default:
                convert(holder, mData.get(position));
                break;
        }
    }
}
