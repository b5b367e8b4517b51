/*
 * Shows the business trip rules as a single list with no paging. init wires a RecyclerView to a
 * BusinessTripRuleAdapter and posts the first getData call, and refresh runs getData again. Each
 * getData call cancels any request still in flight. Its observer then stores the new Disposable so
 * release can cancel it, and moves the adapter between the loading, error, empty and filled
 * states.
 */
package com.rennovik.go.android.activity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.BusinessTripRuleAdapter;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.BusinessTripRule;
import com.rennovik.go.android.model.HttpData;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class BusinessTripRuleActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.list)
    RecyclerView mRecycler;

    private BusinessTripRuleAdapter mAdapter;
    private Disposable mDisposableList;

    @Override
    protected int getContentView() {
        return R.layout.activity_business_trip_rule;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.business_trip_rule);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BusinessTripRuleAdapter();
        mRecycler.setAdapter(mAdapter);
        // Posting defers the first load until the RecyclerView has been laid out, so the adapter's
        // loading view goes onto a list that is already attached.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void refresh() {
        super.refresh();
        getData();
    }

    @Override
    protected void release() {
        super.release();
        if (mDisposableList != null && !mDisposableList.isDisposed()) {
            mDisposableList.dispose();
        }
    }

    private void getData() {
        // Cancels any earlier request first, so only the latest response reaches the adapter when
        // refresh is triggered several times.
        if (mDisposableList != null && !mDisposableList.isDisposed()) {
            mDisposableList.dispose();
        }
        Observer<HttpData<ArrayList<BusinessTripRule>>> observer = new ErrorObserver<HttpData<ArrayList<BusinessTripRule>>>(this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                // Keeps the handle so the next getData call or release can cancel this request.
                mDisposableList = d;
                setAdapterLoading(mAdapter);
            }

            @Override
            public void onFailed(Throwable e) {
                setAdapterError(mAdapter, getString(R.string.load_error_normal));
            }

            @Override
            public void onSuccess(HttpData<ArrayList<BusinessTripRule>> data) {
                // A null wrapper, a null list and an empty list all lead to the no-data view
                // rather than an empty adapter.
                if (data == null || data.get() == null || data.get().isEmpty()) {
                    setAdapterNoData(mAdapter, getString(R.string.no_data_normal));
                } else {
                    mAdapter.setNewData(data.get());
                }
            }
        };
        HttpManager.getInstance().businessTripRuleList(observer);
    }
}
