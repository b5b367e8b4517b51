/*
 * Shows an employee's credential details (name, code, organization, email, phone) and a list of
 * certificates. init() sets up the list, then renders a CertificateInfo passed in the launching
 * Intent, or fetches one over HTTP through getData() when none was passed. Both paths end in
 * showData(), which fills the text views and hands the certificate list to the adapter. The
 * fetch's Disposable is kept in mDisposableData so that release() and a repeated getData() can
 * cancel a request still in flight.
 */
package com.rennovik.go.android.activity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.CertificateAdapter;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.CertificateInfo;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.Organization;
import com.rennovik.go.android.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class CredentialInfoActivity extends BaseActivity {


    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.name)
    AppCompatTextView mName;
    @BindView(R.id.employee_code)
    AppCompatTextView mEmployeeCode;
    @BindView(R.id.accounting_entity)
    AppCompatTextView mAccountingEntity;
    @BindView(R.id.email_address)
    AppCompatTextView mEmailAddress;
    @BindView(R.id.phone)
    AppCompatTextView mPhone;
    @BindView(R.id.list)
    RecyclerView mRecycler;


    private CertificateAdapter mAdapter;
    /**
     * Subscription of the latest request, set in onStart. It is disposed in release() and before
     * any new fetch.
     */
    private Disposable mDisposableData;

    @Override
    protected int getContentView() {
        return R.layout.activty_credential_info;
    }

    @Override
    protected void init() {

        mTitle.setText(R.string.credential_info);

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CertificateAdapter();
        mRecycler.setAdapter(mAdapter);
        // Nested scrolling is off, so the list does not take part in nested scrolling with a
        // scrolling parent.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorDivider)
                .sizeResId(R.dimen.DIP_0_5).build());

        // This extra is optional. When it is absent, the data comes from the server instead.
        CertificateInfo certificateInfo = getIntent().getParcelableExtra(Constants.INTENT_KEY);
        if (certificateInfo == null) {
            // getData() is posted to the view's queue rather than called directly, so the request
            // and its loading dialog start after init() has returned.
            mRecycler.post(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            });
        } else {
            showData(certificateInfo);
        }
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void release() {
        super.release();
        EventBus.getDefault().unregister(this);
        // Disposing a pending request keeps its callbacks from touching the views of this finished
        // activity.
        if (mDisposableData != null && !mDisposableData.isDisposed()) {
            mDisposableData.dispose();
        }
    }


    private void showData(CertificateInfo certificateInfo) {
        mName.setText(certificateInfo.getEmployee().getName());
        mEmployeeCode.setText(certificateInfo.getEmployee().getCode());
        // selectOrganization() may return null. In that case the field is cleared instead of
        // showing company and department on two lines.
        Organization organization = certificateInfo.getEmployee().selectOrganization();
        if (organization != null) {
            mAccountingEntity.setText(organization.getCompanyName() + "\n" + organization.getDepartmentName());
        } else {
            mAccountingEntity.setText("");
        }
        mEmailAddress.setText(certificateInfo.getEmployee().getBusinessEmail());
        mPhone.setText(certificateInfo.getEmployee().getPhone());
        mAdapter.setNewData(certificateInfo.getCertificateList());
    }

    private void getData() {
        // Any earlier request that is still running is cancelled first, so only one response can
        // fill the screen.
        if (mDisposableData != null && !mDisposableData.isDisposed()) {
            mDisposableData.dispose();
        }

        Observer<HttpData<CertificateInfo>> observer = new ErrorObserver<HttpData<CertificateInfo>>(this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableData = d;
                showLoadingDialog(getString(R.string.request_data), false);
            }

            @Override
            public void onFailed(Throwable t) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<CertificateInfo> certificateHttpData) {
                dismissLoadingDialog();
                CertificateInfo certificateInfo = certificateHttpData.get();
                // A successful response with no body closes the screen after a toast, since there
                // is nothing to show.
                if (certificateInfo == null) {
                    ToastUtil.showLong(R.string.no_data);
                    finish();
                } else {
                    showData(certificateInfo);
                }
            }
        };

        HttpManager.getInstance().certificateInfo(observer);
    }
}
