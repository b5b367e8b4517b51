/*
 * Shows the user's flight orders in a paged, pull-to-refresh list, with one tab for domestic
 * orders and one for international orders. Both tabs share one RecyclerView, one page counter and
 * the refresh path. Selecting a tab swaps the attached adapter and reloads page 1, and refresh
 * resets mCurrentPage before fetching for whichever tab is selected. Each fetch method cancels
 * both lists' pending requests, then either replaces the data (page 1) or appends it, and advances
 * the counter only after a full page. EventBus events for login, new or updated orders and tab
 * switches trigger reloads; onDestroyView unregisters from EventBus and cancels any pending
 * requests.
 */
package com.rennovik.go.android.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.activity.OrderDetailActivity;
import com.rennovik.go.android.adapter.TripDomesticAdapter;
import com.rennovik.go.android.adapter.TripInternationalAdapter;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.event.LoginSuccessEvent;
import com.rennovik.go.android.event.OrderSuccessEvent;
import com.rennovik.go.android.event.OrderUpdateEvent;
import com.rennovik.go.android.event.TripTabSwitchEvent;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.model.OrderInternational;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.view.CustomLoadMoreView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行程
 */

public class TripFragment extends BaseMainFragment {

    @BindView(R.id.tips) AppCompatTextView          mTips;
    @BindView(R.id.type) TabLayout                  mType;
    @BindView(R.id.refresh) SwipeRefreshLayout      mRefreshLayout;
    @BindView(R.id.list) RecyclerView               mRecycler;

    /**
     * Both adapters live for the whole view; only one is attached to mRecycler at a time, chosen
     * by the selected tab.
     */
    private TripDomesticAdapter mDomesticAdapter;
    private TripInternationalAdapter mInternationalAdapter;

    // 当前页
    private int mCurrentPage = 1;

    // 数据请求
    private Disposable mDisposableDomesticList;
    /**
     * Each list has its own Disposable, but both fetch methods dispose both of them, so at most
     * one list request is live at any time.
     */
    private Disposable mDisposableInternationalList;

    @Override
    protected int getContentView() {
        return R.layout.fragment_trip;
    }

    @Override
    protected void init(View v) {
        // Registration lasts for the view's lifetime and is undone in onDestroyView, because the
        // @Subscribe methods read and select tabs on mType.
        EventBus.getDefault().register(this);

        // 初始化刷新控件
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color
                .colorAccent));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen
                .refreshDistance));
        // 初始化RecyclerView
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // 设置adapter
        mDomesticAdapter = new TripDomesticAdapter();
        mDomesticAdapter.setLoadMoreView(new CustomLoadMoreView());
        mInternationalAdapter = new TripInternationalAdapter();
        mInternationalAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The domestic adapter is attached first to match the first tab, which TabLayout selects
        // by default.
        mRecycler.setAdapter(mDomesticAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();

        mType.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is domestic and any other position is international.
                if (tab.getPosition() == 0) {
                    // 国内机票
                    mTips.setText(R.string.trip_tips_domestic);
                    // Before the swap, the adapter leaving the screen gets a blank empty view in
                    // place of whatever loading, error or no-data view it had.
                    mInternationalAdapter.setEmptyView(new View(mActivity));
                    mRecycler.setAdapter(mDomesticAdapter);
                } else {
                    // 国际机票
                    mTips.setText(R.string.trip_tips_international);
                    mDomesticAdapter.setEmptyView(new View(mActivity));
                    mRecycler.setAdapter(mInternationalAdapter);
                }
                // A full reload is needed because mCurrentPage is shared: after paging the other
                // tab it may point past page 1 of this one.
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once rather than when data arrives; first-page
                // progress is shown by setAdapterLoading in the fetch callbacks instead.
                refresh();
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        // 上拉加载更多
        mDomesticAdapter.setOnLoadMoreListener(new BaseQuickAdapter
                .RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fetches the page already held in mCurrentPage, which the last full page
                // advanced. For example, after page 1 returned a full page the counter is 2.
                getDomesticList();
            }
        }, mRecycler);
        // 国内机票item点击事件
        mDomesticAdapter.setOnItemChildClickListener(new BaseQuickAdapter
                .OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Of the item's child views, only the view_order_detail button reacts.
                if (R.id.view_order_detail == view.getId()) {
                    // 查看国内订单详情
                    Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                    // position indexes the adapter's current data. Order is passed as a Parcelable,
                    // and key_type TYPE_VIEW opens the order in view mode.
                    intent.putExtra(Constants.INTENT_KEY, mDomesticAdapter.getData().get(position));
                    intent.putExtra(OrderDetailActivity.KEY_TYPE, OrderDetailActivity.TYPE_VIEW);
                    startActivity(intent);
                }
            }
        });

        // 国际机票上拉加载更多
        mInternationalAdapter.setOnLoadMoreListener(new BaseQuickAdapter
                .RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same paging as the domestic list, but through the international fetch.
                getInternationalList();
            }
        }, mRecycler);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // When signed out nothing is fetched here; the loginSuccess event triggers the first
        // refresh later.
        if (EmployeeManager.getInstance().isLoggedIn()) {
            refresh();
        }
    }

    // 登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        refresh();
    }

    // 预定订单成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderSuccess(OrderSuccessEvent event) {
        // New orders are shown on the domestic tab. If that tab is already selected the list
        // reloads directly; otherwise selecting tab 0 fires onTabSelected, which swaps the adapter
        // and calls refresh itself.
        if (mType.getSelectedTabPosition() == 0) {
            // 国内机票
            refresh();
        } else {
            // 切换到国内标签
            mType.getTabAt(0).select();
        }
    }

    // 订单状态更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderUpdate(OrderUpdateEvent event) {
        // Same routing as orderSuccess: reload domestic or switch to it.
        if (mType.getSelectedTabPosition() == 0) {
            // 国内机票
            refresh();
        } else {
            // 切换到国内标签
            mType.getTabAt(0).select();
        }
    }

    // 切换行程tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabSwitch(TripTabSwitchEvent event) {
        // Any type other than APIConstants.TYPE_DOMESTIC goes to the international tab. The
        // already-selected case calls refresh directly because selecting it again would only reach
        // the empty onTabReselected.
        if (APIConstants.TYPE_DOMESTIC == event.getType()) {
            // 切换到国内机票
            if (mType.getSelectedTabPosition() == 0) {
                // 国内机票
                refresh();
            } else {
                // 切换到国内标签
                mType.getTabAt(0).select();
            }
        } else {
            // 切换到国际机票
            if (mType.getSelectedTabPosition() == 1) {
                // 国际机票
                refresh();
            } else {
                // 切换到国际标签
                mType.getTabAt(1).select();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters together with cancelling the list requests, so no event or response reaches
        // the released views.
        EventBus.getDefault().unregister(this);
        if (mDisposableDomesticList != null && !mDisposableDomesticList.isDisposed()) {
            mDisposableDomesticList.dispose();
        }
        if (mDisposableInternationalList != null && !mDisposableInternationalList.isDisposed()) {
            mDisposableInternationalList.dispose();
        }
    }

    @Override
    protected void refresh() {
        super.refresh();

        // With the page back at 1, the callbacks replace the list and show loading, error or
        // no-data states instead of appending.
        mCurrentPage = 1;
        if (mType.getSelectedTabPosition() == 0) {
            // 国内订单
            getDomesticList();
        } else {
            // 国际订单
            getInternationalList();
        }
    }

    /**
     * 结束刷新
     */
    private void refreshEnd() {
        // Guards against a null layout and only stops a spinner that is actually showing.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 获取国内机票订单列表
     */
    private void getDomesticList() {
        // Cancels the previous request of either tab, so a late response for an old page or the
        // other tab cannot land after a refresh.
        if (mDisposableDomesticList != null && !mDisposableDomesticList.isDisposed()) {
            // Cancels the previous request of either tab. A refresh that resets mCurrentPage
            // therefore stops any older request before its callbacks can read the new page value.
            mDisposableDomesticList.dispose();
        }
        if (mDisposableInternationalList != null && !mDisposableInternationalList.isDisposed()) {
            mDisposableInternationalList.dispose();
        }
        Observer<HttpData<ArrayList<Order>>> observer =
                new ErrorObserver<HttpData<ArrayList<Order>>>(mActivity) {
                    @Override
                    public void onStart(@NonNull Disposable d) {
                        mDisposableDomesticList = d;
                        // Only the first page replaces the list with a loading view; later pages
                        // rely on the adapter's load-more footer.
                        if (mCurrentPage == 1) {
                            setAdapterLoading(mDomesticAdapter);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A failed first page shows an error in place of the list. A failed later
                        // page marks the load-more footer as failed and keeps the rows already
                        // loaded.
                        if (mCurrentPage == 1) {
                            setAdapterError(mDomesticAdapter, getString(R.string.load_error_order));
                        } else {
                            mDomesticAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(HttpData<ArrayList<Order>> data) {
                        ArrayList<Order> list = data.get();
                        if (mCurrentPage == 1) {
                            // A null or empty first page shows the no-data view rather than an
                            // empty list.
                            if (list == null || list.isEmpty()) {
                                setAdapterNoData(mDomesticAdapter, getString(R.string.no_data_trip));
                            } else {
                                mDomesticAdapter.setNewData(list);
                                // Jumps back to the top because the whole data set was replaced.
                                mRecycler.scrollToPosition(0);
                            }
                        } else if (list != null) {
                            // Later pages are appended; a null list appends nothing.
                            mDomesticAdapter.addData(list);
                        }
                        // 满一页时才可能还有下一页
                        if (list != null && list.size() >= APIConstants.LIMIT_COMMON) {
                            // For example, if page 2 returns exactly LIMIT_COMMON items, the
                            // counter becomes 3 and loading stays enabled. A shorter or null list
                            // calls loadMoreEnd, which stops further requests. A last page that is
                            // exactly full costs one more request, which returns short and ends
                            // loading.
                            mCurrentPage ++;
                            mDomesticAdapter.loadMoreComplete();
                        } else {
                            mDomesticAdapter.loadMoreEnd();
                        }
                    }
                };

        // The page sent is the current mCurrentPage, the same value the callbacks above compare
        // against 1.
        HttpManager.getInstance().domesticOrderList(observer, mCurrentPage, 1);
    }

    /**
     * 国际机票订单
     */
    private void getInternationalList() {
        // Mirrors getDomesticList with the international adapter and data type, and likewise
        // cancels both pending list requests first.
        if (mDisposableInternationalList != null && !mDisposableInternationalList.isDisposed()) {
            mDisposableInternationalList.dispose();
        }
        if (mDisposableDomesticList != null && !mDisposableDomesticList.isDisposed()) {
            mDisposableDomesticList.dispose();
        }
        Observer<HttpData<ArrayList<OrderInternational>>> observer =
                new ErrorObserver<HttpData<ArrayList<OrderInternational>>>(mActivity) {
                    @Override
                    public void onStart(@NonNull Disposable d) {
                        mDisposableInternationalList = d;
                        if (mCurrentPage == 1) {
                            setAdapterLoading(mInternationalAdapter);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A failed first page shows the error view; a failed later page marks only
                        // the footer as failed.
                        if (mCurrentPage == 1) {
                            setAdapterError(mInternationalAdapter, getString(R.string.load_error_order));
                        } else {
                            mInternationalAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(HttpData<ArrayList<OrderInternational>> data) {
                        ArrayList<OrderInternational> list = data.get();
                        if (mCurrentPage == 1) {
                            // A null or empty first page shows the no-data view.
                            if (list == null || list.isEmpty()) {
                                setAdapterNoData(mInternationalAdapter, getString(R.string.no_data_trip));
                            } else {
                                mInternationalAdapter.setNewData(list);
                                mRecycler.scrollToPosition(0);
                            }
                        } else if (list != null) {
                            // Later pages append; a null list adds nothing.
                            mInternationalAdapter.addData(list);
                        }
                        // 满一页时才可能还有下一页
                        if (list != null && list.size() >= APIConstants.LIMIT_COMMON) {
                            // The counter advances only after a full page, the same rule as the
                            // domestic list.
                            mCurrentPage ++;
                            mInternationalAdapter.loadMoreComplete();
                        } else {
                            mInternationalAdapter.loadMoreEnd();
                        }
                    }
                };

        HttpManager.getInstance().internationalTripList(observer, mCurrentPage, 1);
    }
}
