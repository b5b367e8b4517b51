/*
 * Shows the user's orders in two tabs, domestic and international, each with its own adapter, all
 * sharing one RecyclerView and one page counter. Tab switches, pull-to-refresh, the two posted
 * order events and successful returns from the pay, invoice and plan screens all lead to
 * refresh(), which resets paging and requests page one of the selected tab. Load-more requests the
 * next page through the same list method. Row buttons open detail, change, refund, invoice and
 * plan screens, or run cancel and pay-mode requests whose success reloads the list.
 */
package com.rennovik.go.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.OrderDomesticAdapter;
import com.rennovik.go.android.adapter.OrderInternationalAdapter;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.event.OrderSuccessEvent;
import com.rennovik.go.android.event.OrderUpdateEvent;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.model.OrderInternational;
import com.rennovik.go.android.model.OrderPay;
import com.rennovik.go.android.model.TravelEmployee;
import com.rennovik.go.android.util.ToastUtil;
import com.rennovik.go.android.view.CustomLoadMoreView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides BaseActivity's getContentView, init, setListener, refresh and release hooks, and uses
 * its setAdapterLoading, setAdapterError and setAdapterNoData helpers and its loading dialog.
 */
public class OrderListActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult reloads the list for each of the
     * three, but only when the screen returns RESULT_OK.
     */
    private static final int REQUEST_PAY = 1;
    private static final int REQUEST_INVOICE = 2;
    private static final int REQUEST_INTERNATIONAL_PLAN = 3;

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.type)
    TabLayout mType;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecycler;

    private OrderDomesticAdapter mDomesticAdapter;
    private OrderInternationalAdapter mInternationalAdapter;

    /**
     * One-based page number used by both tabs, since only one tab's list is loaded at a time.
     * refresh() sets it back to 1, and onSuccess advances it only after a full page arrives, so
     * load-more then asks for the following page.
     */
    private int mCurrentPage = 1;

    /**
     * Handles for the last request of each kind. A new request of that kind disposes the previous
     * one (a list request also the other tab's), and release() disposes all of them.
     */
    private Disposable mDisposableDomesticList;
    private Disposable mDisposableInternationalList;
    private Disposable mDisposableInternationalCancel;
    private Disposable mDisposableGetPayMode;
    private Disposable mDisposableCancel;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void init() {
        // Registration lets orderSuccess and orderUpdate receive posted events on the main thread;
        // release() unregisters it.
        EventBus.getDefault().register(this);

        mTitle.setText(R.string.order_manage);

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        // The pull distance needed to start a refresh comes from a dimension resource, so it
        // scales with screen density.
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDomesticAdapter = new OrderDomesticAdapter();
        mDomesticAdapter.setLoadMoreView(new CustomLoadMoreView());

        mInternationalAdapter = new OrderInternationalAdapter();
        mInternationalAdapter.setLoadMoreView(new CustomLoadMoreView());

        // Runs on a later main-thread message rather than inline, so the starting tab, adapter and
        // first load happen after the current setup pass finishes.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                // The intent extra picks the starting tab; a missing extra defaults to domestic,
                // and any value other than TYPE_DOMESTIC opens the international tab.
                int initType = getIntent().getIntExtra(Constants.INTENT_KEY, APIConstants.TYPE_DOMESTIC);
                if (APIConstants.TYPE_DOMESTIC == initType) {
                    mType.getTabAt(0).select();
                    mRecycler.setAdapter(mDomesticAdapter);
                } else {
                    mType.getTabAt(1).select();
                    mRecycler.setAdapter(mInternationalAdapter);
                }
                refresh();
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        mType.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {

            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // Before swapping adapters, the outgoing adapter's empty view is replaced with
                    // a blank View, so whatever view it held does not remain when the user comes
                    // back to that tab. refresh() then reloads the newly selected tab from page
                    // one.
                    mInternationalAdapter.setEmptyView(new View(getApplicationContext()));
                    mRecycler.setAdapter(mDomesticAdapter);
                } else {
                    mDomesticAdapter.setEmptyView(new View(getApplicationContext()));
                    mRecycler.setAdapter(mInternationalAdapter);
                }
                refresh();
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        // Pull-to-refresh starts a reload and then hides the spinner at once instead of waiting
        // for the response; page-one progress is shown through setAdapterLoading in the list
        // observer's onStart.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Load-more calls the list method without resetting mCurrentPage, so it requests whatever
        // page the last full response advanced the counter to.
        mDomesticAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getDomesticList();
            }
        }, mRecycler);
        // Tapping a domestic row opens its detail screen in view mode, passing the row's Order
        // from the adapter data.
        mDomesticAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                intent.putExtra(Constants.INTENT_KEY, mDomesticAdapter.getData().get(position));
                intent.putExtra(OrderDetailActivity.KEY_TYPE, OrderDetailActivity.TYPE_VIEW);
                startActivity(intent);
            }
        });
        mDomesticAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The order is read once at click time; the cancel dialog's callback uses this
                // captured value, while the change and refund callbacks read the adapter data
                // again when the positive button is pressed.
                Order order = mDomesticAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.cancel:
                        // Cancelling asks for confirmation first; only the positive button calls
                        // domesticOrderCancel, and dismissing the dialog does nothing.
                        new MaterialDialog.Builder(OrderListActivity.this)
                                .title(R.string.warm_prompt)
                                .content(R.string.order_tips_domestic_cancel)
                                .positiveText(R.string.sure)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        domesticOrderCancel(order.getOrderId());
                                    }
                                })
                                .show();
                        break;
                    case R.id.change:
                        // Change leads, after confirmation, to the booking query screen in change
                        // mode with the row's order.
                        new MaterialDialog.Builder(OrderListActivity.this)
                                .title(R.string.warm_prompt)
                                .content(R.string.order_tips_change)
                                .positiveText(R.string.continue_operate)
                                .negativeText(R.string.order_return)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(OrderListActivity.this, BookQueryActivity.class);
                                        intent.putExtra(Constants.INTENT_KEY, mDomesticAdapter.getData().get(position));
                                        intent.putExtra(BookQueryActivity.KEY_TYPE, BookQueryActivity.TYPE_CHANGE);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        break;
                    case R.id.refund:
                        // Refund has no screen of its own here: after confirmation it opens the
                        // order detail screen in refund mode.
                        new MaterialDialog.Builder(OrderListActivity.this)
                                .title(R.string.warm_prompt)
                                .content(R.string.order_tips_refund)
                                .positiveText(R.string.continue_operate)
                                .negativeText(R.string.order_return)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                                        intent.putExtra(Constants.INTENT_KEY, mDomesticAdapter.getData().get(position));
                                        intent.putExtra(OrderDetailActivity.KEY_TYPE, OrderDetailActivity.TYPE_REFUND);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        break;
                    // Invoiced and reimbursement both open OrderInvoiceActivity with the order.
                    // Invoiced starts it plainly, without setting KEY_IS_VIEW. Reimbursement sets
                    // KEY_IS_VIEW to false and waits for a result, so a RESULT_OK return reloads
                    // the list.
                    case R.id.invoiced:
                        Intent intentInvoiced = new Intent(OrderListActivity.this, OrderInvoiceActivity.class);
                        intentInvoiced.putExtra(Constants.INTENT_KEY, order);
                        startActivity(intentInvoiced);
                        break;
                    case R.id.reimbursement:
                        Intent intentInvoice = new Intent(OrderListActivity.this, OrderInvoiceActivity.class);
                        intentInvoice.putExtra(Constants.INTENT_KEY, order);
                        intentInvoice.putExtra(OrderInvoiceActivity.KEY_IS_VIEW, false);
                        startActivityForResult(intentInvoice, REQUEST_INVOICE);
                        break;
                    case R.id.pay:
                        // Domestic orders use the domestic order sort in the pay-mode request.
                        getOrderPayMode(order.getOrderId(), APIConstants.TYPE_DOMESTIC);
                        break;
                }
            }
        });

        // The international adapter has load-more and row-child handlers but, unlike the domestic
        // one, no whole-row click handler.
        mInternationalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getInternationalList();
            }
        }, mRecycler);
        mInternationalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // view_detail opens the booking view screen with the row's OrderInternational.
                if (R.id.view_detail == view.getId()) {
                    Intent intent = new Intent(OrderListActivity.this, BookViewActivity.class);
                    intent.putExtra(Constants.INTENT_KEY, mInternationalAdapter.getItem(position));
                    startActivity(intent);
                } else if (R.id.view_plan == view.getId()) {
                    // view_plan does two things depending on status: a demand in the to-release
                    // status gets a confirm-then-cancel dialog keyed by its demand id, and any
                    // other status opens the planning screen.
                    if (APIConstants.ORDER_INTERNATIONAL_STATUS_TO_RELEASE == mInternationalAdapter.getItem(position).getStatus()) {
                        new MaterialDialog.Builder(OrderListActivity.this)
                                .title(R.string.warm_prompt)
                                .content(R.string.order_tips_international_cancel)
                                .positiveText(R.string.sure)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        internationalCancel(mInternationalAdapter.getItem(position).getDemandId());
                                    }
                                })
                                .show();
                    } else {
                        // 规划
                        Intent intent = new Intent(OrderListActivity.this, InternationalPlanActivity.class);
                        // The planning screen is started for a result so that a RESULT_OK return
                        // reloads the list.
                        intent.putExtra(Constants.INTENT_KEY, (OrderInternational) adapter.getItem(position));
                        startActivityForResult(intent, REQUEST_INTERNATIONAL_PLAN);
                    }
                }
            }
        });
    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }

    /**
     * If the domestic tab is already showing it is reloaded directly; otherwise selecting tab 0
     * fires onTabSelected, which swaps in the domestic adapter and calls refresh(), so the list is
     * loaded only once either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderSuccess(OrderSuccessEvent event) {
        if (mType.getSelectedTabPosition() == 0) {
            refresh();
        } else {
            mType.getTabAt(0).select();
        }
    }

    /**
     * Same handling as orderSuccess: the domestic tab ends up selected and reloaded from page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderUpdate(OrderUpdateEvent event) {
        if (mType.getSelectedTabPosition() == 0) {
            refresh();
        } else {
            mType.getTabAt(0).select();
        }
    }

    /**
     * Cancelled or failed returns leave the list as it is; all three known request codes reload
     * the currently selected tab, and any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_INTERNATIONAL_PLAN == requestCode) {
                refresh();
            } else if (REQUEST_INVOICE == requestCode) {
                refresh();
            } else if (REQUEST_PAY == requestCode) {
                refresh();
            }
        }
    }

    /**
     * Unregisters from EventBus and disposes every request that is still running, so no callback
     * touches the adapters, dialog or views after teardown.
     */
    @Override
    public void release() {
        super.release();
        EventBus.getDefault().unregister(this);
        if (null != mDisposableDomesticList && !mDisposableDomesticList.isDisposed()) {
            mDisposableDomesticList.dispose();
        }
        if (null != mDisposableInternationalList && !mDisposableInternationalList.isDisposed()) {
            mDisposableInternationalList.dispose();
        }
        if (null != mDisposableInternationalCancel && !mDisposableInternationalCancel.isDisposed()) {
            mDisposableInternationalCancel.dispose();
        }
        if (null != mDisposableGetPayMode && !mDisposableGetPayMode.isDisposed()) {
            mDisposableGetPayMode.dispose();
        }
        if (null != mDisposableCancel && !mDisposableCancel.isDisposed()) {
            mDisposableCancel.dispose();
        }
    }

    /**
     * Resets paging before choosing the list, so the request below fetches page one and its
     * observer replaces the adapter data instead of appending to it.
     */
    @Override
    protected void refresh() {
        super.refresh();
        mCurrentPage = 1;
        if (mType.getSelectedTabPosition() == 0) {
            getDomesticList();
        } else {
            getInternationalList();
        }
    }

    private void refreshEnd() {
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Both list requests are disposed, not only the domestic one, because the tabs share
     * mCurrentPage and the RecyclerView; a late international response could otherwise advance the
     * page counter or change adapter state after the user has switched tabs.
     */
    private void getDomesticList() {
        if (null != mDisposableDomesticList && !mDisposableDomesticList.isDisposed()) {
            mDisposableDomesticList.dispose();
        }
        if (null != mDisposableInternationalList && !mDisposableInternationalList.isDisposed()) {
            mDisposableInternationalList.dispose();
        }
        // Each callback branches on mCurrentPage: page one drives the adapter's whole-list
        // loading, error and no-data states, and later pages use the load-more footer's complete,
        // fail and end states.
        Observer<HttpData<ArrayList<Order>>> observer = new ErrorObserver<HttpData<ArrayList<Order>>>(OrderListActivity.this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                // The handle is stored here, when the request starts, so a later list request or
                // release() can cancel it.
                mDisposableDomesticList = d;
                if (mCurrentPage == 1) {
                    setAdapterLoading(mDomesticAdapter);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failed first page shows the error state in place of the list; a failed later
                // page keeps the loaded rows and marks only the footer as failed.
                if (mCurrentPage == 1) {
                    setAdapterError(mDomesticAdapter, getString(R.string.load_error_order));
                } else {
                    mDomesticAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(HttpData<ArrayList<Order>> data) {
                // On page one a null or empty list shows the no-data state, and a non-empty list
                // replaces the data and scrolls to the top. On later pages rows are appended, and
                // a null list adds nothing.
                ArrayList<Order> list = data.get();
                if (mCurrentPage == 1) {
                    if (null == list || list.isEmpty()) {
                        setAdapterNoData(mDomesticAdapter, getString(R.string.no_data_order));
                    } else {
                        mDomesticAdapter.setNewData(list);
                        mRecycler.scrollToPosition(0);
                    }
                } else if (null != list) {
                    mDomesticAdapter.addData(list);
                }
                // A page holding at least LIMIT_COMMON rows is treated as full, so more may
                // follow: the counter moves on and load-more stays enabled. For example, if page 1
                // returns exactly LIMIT_COMMON rows, mCurrentPage becomes 2 and the next scroll to
                // the end asks for page 2. A shorter or null page calls loadMoreEnd, which stops
                // further requests.
                if (null != list && list.size() >= APIConstants.LIMIT_COMMON) {
                    ++mCurrentPage;
                    mDomesticAdapter.loadMoreComplete();
                } else {
                    mDomesticAdapter.loadMoreEnd();
                }
            }
        };
        HttpManager.getInstance().domesticOrderList(observer, mCurrentPage, null);
    }

    /**
     * Mirrors getDomesticList for international orders: it disposes both list requests, uses the
     * same page-one and later-page branches, and applies the same LIMIT_COMMON full-page rule.
     */
    private void getInternationalList() {
        if (null != mDisposableInternationalList && !mDisposableInternationalList.isDisposed()) {
            mDisposableInternationalList.dispose();
        }
        if (null != mDisposableDomesticList && !mDisposableDomesticList.isDisposed()) {
            mDisposableDomesticList.dispose();
        }
        Observer<HttpData<ArrayList<OrderInternational>>> observer = new ErrorObserver<HttpData<ArrayList<OrderInternational>>>(OrderListActivity.this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableInternationalList = d;
                if (mCurrentPage == 1) {
                    setAdapterLoading(mInternationalAdapter);
                }
            }

            @Override
            public void onFailed(Throwable e) {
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
                    if (null == list || list.isEmpty()) {
                        setAdapterNoData(mInternationalAdapter, getString(R.string.no_data_order));
                    } else {
                        mInternationalAdapter.setNewData(list);
                        mRecycler.scrollToPosition(0);
                    }
                } else if (null != list) {
                    mInternationalAdapter.addData(list);
                }
                if (null != list && list.size() >= APIConstants.LIMIT_COMMON) {
                    ++mCurrentPage;
                    mInternationalAdapter.loadMoreComplete();
                } else {
                    mInternationalAdapter.loadMoreEnd();
                }
            }
        };
        HttpManager.getInstance().internationalOrderList(observer, mCurrentPage, null);
    }

    /**
     * Cancels one domestic order by id. Any cancel request still running is disposed first, and a
     * blocking loading dialog is shown from onStart until the call finishes.
     */
    private void domesticOrderCancel(final String orderId) {
        if (null != mDisposableCancel && !mDisposableCancel.isDisposed()) {
            mDisposableCancel.dispose();
        }
        Observer<HttpData<TravelEmployee>> observer = new ErrorObserver<HttpData<TravelEmployee>>(OrderListActivity.this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableCancel = d;
                showLoadingDialog(getString(R.string.send_request), false);
            }

            @Override
            public void onFailed(Throwable e) {
                // Only the dialog is dismissed here; the list is left as it is on failure.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<TravelEmployee> data) {
                dismissLoadingDialog();
                ToastUtil.showLong(R.string.operate_success);
                // On success the current tab is reloaded from page one, so the cancelled order's
                // new state shows up.
                refresh();
            }
        };
        HttpManager.getInstance().domesticOrderCancel(observer, orderId);
    }

    /**
     * Cancels an international demand by its demand id. It follows the same dispose, loading
     * dialog, toast and reload steps as the domestic cancel, but keeps its own disposable.
     */
    private void internationalCancel(final String demandId) {
        if (null != mDisposableInternationalCancel && !mDisposableInternationalCancel.isDisposed()) {
            mDisposableInternationalCancel.dispose();
        }
        Observer<HttpData<TravelEmployee>> observer = new ErrorObserver<HttpData<TravelEmployee>>(OrderListActivity.this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableInternationalCancel = d;
                showLoadingDialog(getString(R.string.send_request), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<TravelEmployee> data) {
                dismissLoadingDialog();
                ToastUtil.showLong(R.string.operate_success);
                refresh();
            }
        };
        HttpManager.getInstance().internationalCancel(observer, demandId);
    }

    /**
     * Asks the server how the given order is to be paid; orderSort says which order type the id
     * belongs to. The previous pay-mode request is disposed first, so rapid taps leave only the
     * latest request running.
     */
    private void getOrderPayMode(String orderId, int orderSort) {
        if (null != mDisposableGetPayMode && !mDisposableGetPayMode.isDisposed()) {
            mDisposableGetPayMode.dispose();
        }
        Observer<HttpData<OrderPay>> observer = new ErrorObserver<HttpData<OrderPay>>(OrderListActivity.this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableGetPayMode = d;
                showLoadingDialog(getString(R.string.request_param), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<OrderPay> data) {
                dismissLoadingDialog();
                // The pay screen opens only when the response says payment is needed, and it
                // receives the H5 pay URL; otherwise nothing happens after the dialog closes. A
                // RESULT_OK return from the pay screen reloads the list.
                if (data.get().isNeedPay()) {
                    Intent intent = new Intent(OrderListActivity.this, OrderPayActivity.class);
                    intent.putExtra(Constants.INTENT_KEY, data.get().getH5PayUrl());
                    startActivityForResult(intent, REQUEST_PAY);
                }
            }
        };
        HttpManager.getInstance().orderGetPayMode(observer, orderId, orderSort);
    }
}
