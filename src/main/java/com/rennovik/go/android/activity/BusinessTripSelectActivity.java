/*
 * Lets the user pick a business trip from a paged list filtered by trip type, and returns the
 * chosen trip's apply code to the caller. refresh resets mCurrentPage to 1 and calls getTripList,
 * and the adapter's load-more callback calls getTripList again for the current page. The observer
 * reads the page counter to choose between replacing the list on page 1 and appending on later
 * pages, and it advances the counter only after a full page arrives. Tapping a row returns
 * RESULT_OK, while tapping a child view inside a row opens that trip's detail screen.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.BookBusinessTripAdapter;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.BusinessTrip;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.view.CustomLoadMoreView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class BusinessTripSelectActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecycler;

    private BookBusinessTripAdapter mAdapter;
    /**
     * Page to request next. It starts at 1, refresh resets it to 1, and onSuccess advances it only
     * when a full page came back.
     */
    private int mCurrentPage = 1;
    private int mTripType;
    /**
     * The list request in flight, cancelled before each new request and in release.
     */
    private Disposable mDisposableTrip;

    @Override
    protected int getContentView() {
        return R.layout.activity_business_trip_select;
    }

    @Override
    protected void init() {
        // Trip type from the caller, defaulting to 1. Type 1 shows the domestic title and any
        // other value the international one. The same value is sent with every list request.
        mTripType = getIntent().getIntExtra(Constants.INTENT_KEY, APIConstants.TYPE_DOMESTIC);
        if (APIConstants.TYPE_DOMESTIC == mTripType) {
            mTitle.setText(R.string.business_list_domestic);
        } else {
            mTitle.setText(R.string.business_list_international);
        }
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BookBusinessTripAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecycler.setAdapter(mAdapter);
        // Deferred until the list is laid out, so the first page's loading view goes onto an
        // attached RecyclerView.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The spinner is hidden at once rather than when data arrives, because page 1
                // shows its progress through the adapter's own loading view.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Fires when the list scrolls near its end. getTripList then asks for mCurrentPage, which
        // onSuccess has already moved past the last page loaded.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getTripList();
            }
        }, mRecycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reuses the launching intent, so the caller's extras come back together with the
                // picked trip's apply code under the same key.
                Intent intent = getIntent();
                intent.putExtra(Constants.INTENT_KEY, mAdapter.getData().get(position).getTripApplyCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BusinessTripSelectActivity.this, BusinessTripDetailActivity.class);
                // Passes the whole BusinessTrip object to the detail screen as an intent extra
                // rather than only its code.
                intent.putExtra(Constants.INTENT_KEY, mAdapter.getData().get(position));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void release() {
        // Cancels the pending list request so its observer does not update views after the
        // activity has finished.
        if (mDisposableTrip != null && !mDisposableTrip.isDisposed()) {
            mDisposableTrip.dispose();
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Going back to the first page makes the next response replace the list instead of being
        // appended to it.
        mCurrentPage = 1;
        getTripList();
    }

    private void refreshEnd() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void getTripList() {
        if (mDisposableTrip != null && !mDisposableTrip.isDisposed()) {
            mDisposableTrip.dispose();
        }
        Observer<HttpData<ArrayList<BusinessTrip>>> observer = new ErrorObserver<HttpData<ArrayList<BusinessTrip>>>(this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableTrip = d;
                // Only the first page swaps in the full-screen loading view; later pages use the
                // adapter's load-more footer.
                if (mCurrentPage == 1) {
                    setAdapterLoading(mAdapter);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failure on page 1 replaces the list with an error view. A failure on a later
                // page keeps the rows already loaded and marks only the footer as failed.
                if (mCurrentPage == 1) {
                    setAdapterError(mAdapter, getString(R.string.load_error_normal));
                } else {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(HttpData<ArrayList<BusinessTrip>> data) {
                ArrayList<BusinessTrip> list = data.get();
                if (mCurrentPage == 1) {
                    if (list == null || list.isEmpty()) {
                        setAdapterNoData(mAdapter, getString(R.string.no_data_business_trip));
                    } else {
                        mAdapter.setNewData(list);
                        mRecycler.scrollToPosition(0);
                    }
                } else if (list != null) {
                    mAdapter.addData(list);
                }
                // a full page of 10 means more may follow
                if (list == null || list.size() < APIConstants.LIMIT_COMMON) {
                    mAdapter.loadMoreEnd();
                } else {
                    // Example: page 2 returns a full page, so mCurrentPage becomes 3 and the
                    // footer is ready for the next scroll. A shorter page shows the end footer
                    // instead and stops further load-more calls.
                    mCurrentPage++;
                    mAdapter.loadMoreComplete();
                }
            }
        };
        // Requests the page in mCurrentPage for the trip type read in init, always with the plane
        // business way.
        HttpManager.getInstance().businessTripList(observer, mCurrentPage, true, mTripType, APIConstants.BUSINESS_WAY_PLANE);
    }
}
