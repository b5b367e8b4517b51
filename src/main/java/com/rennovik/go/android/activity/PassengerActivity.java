/*
 * Shows a list of travelers for the user, with the user's own travel entry first. init sets up the
 * RecyclerView and defers the first queryTravelEmployee call, and refresh runs the same query
 * again. Each query cancels the one before it and keeps its Disposable in mDisposableList, which
 * release also disposes. Tapping a row opens CredentialInfoActivity with that row's Employee
 * wrapped in a CertificateInfo.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.PassengerAdapter;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.CertificateInfo;
import com.rennovik.go.android.model.Employee;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.TravelEmployee;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客信息
 */
public class PassengerActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.list)
    RecyclerView mRecycler;

    private PassengerAdapter mAdapter;
    /**
     * Handle of the running list request. It is replaced in onStart of each query and disposed by
     * the next query or by release.
     */
    private Disposable mDisposableList;

    @Override
    protected int getContentView() {
        return R.layout.activity_passenger;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.mine_travelers);

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PassengerAdapter();
        mRecycler.setAdapter(mAdapter);

        // Posted to the view's message queue so the first request starts after init has returned
        // rather than inside it.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                queryTravelEmployee();
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void setListener() {
        // Relies on mAdapter having been created in init. Positions map directly to adapter items,
        // so position 0 is the self entry built in onSuccess.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Employee employee = mAdapter.getItem(position);
                // The Employee is wrapped so the credential screen receives it as a single extra
                // under Constants.INTENT_KEY.
                CertificateInfo certificateInfo = new CertificateInfo(employee);
                Intent intent = new Intent(PassengerActivity.this, CredentialInfoActivity.class);
                intent.putExtra(Constants.INTENT_KEY, certificateInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void release() {
        super.release();
        if (mDisposableList != null && !mDisposableList.isDisposed()) {
            mDisposableList.dispose();
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Goes through the same path as the first load, so a request still in flight is disposed
        // before the new one starts.
        queryTravelEmployee();
    }

    private void queryTravelEmployee() {
        // Cancels an in-flight query so that a late response from it cannot overwrite the adapter
        // after a refresh.
        if (mDisposableList != null && !mDisposableList.isDisposed()) {
            mDisposableList.dispose();
        }

        Observer<HttpData<TravelEmployee>> observer = new ErrorObserver<HttpData<TravelEmployee>>(this) {

            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableList = d;
                // Puts the adapter into its loading state until onFailed or onSuccess replaces it.
                setAdapterLoading(mAdapter);
            }

            @Override
            public void onFailed(Throwable e) {
                setAdapterError(mAdapter, getString(R.string.load_error_normal));
            }

            @Override
            public void onSuccess(HttpData<TravelEmployee> data) {
                TravelEmployee travelEmployee = data.get();
                // A null payload shows the no-data state rather than an empty list.
                if (travelEmployee == null) {
                    setAdapterNoData(mAdapter, getString(R.string.no_data_normal));
                } else {
                    // Builds the rows in order: the user's own travel info first, flagged checked
                    // and self, then every entry of the employee list. For example, one own entry
                    // plus three employees gives four rows, with the self entry at position 0.
                    List<Employee> newData = new ArrayList<>();
                    travelEmployee.getTravelInfo().setChecked(true);
                    travelEmployee.getTravelInfo().setSelf(true);
                    newData.add(travelEmployee.getTravelInfo());
                    newData.addAll(travelEmployee.getTravelEmployeeList());
                    mAdapter.setNewData(newData);
                }
            }
        };

        HttpManager.getInstance().getTravelEmployee(observer, null, null);
    }
}
