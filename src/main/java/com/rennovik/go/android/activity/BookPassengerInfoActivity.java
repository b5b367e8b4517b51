/*
 * Shows one passenger's name with their certificate list and accounting organization list, then
 * hands the passenger back to the caller. init reads the Employee from the intent and feeds both
 * lists to their adapters; the confirm action copies the adapters' current data into that Employee
 * and returns it with RESULT_OK, while back closes without setting a result.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.PassengerAccountingAdapter;
import com.rennovik.go.android.adapter.PassengerCertificateTypeAdapter;
import com.rennovik.go.android.model.Employee;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class BookPassengerInfoActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.action)
    AppCompatTextView mAction;
    @BindView(R.id.name)
    AppCompatTextView mName;
    @BindView(R.id.certificate_list)
    RecyclerView mCertificateList;
    @BindView(R.id.accounting_list)
    RecyclerView mAccountingList;

    private PassengerCertificateTypeAdapter mCertificateTypeAdapter;
    private PassengerAccountingAdapter mAccountingAdapter;
    private Employee mPassenger;

    @Override
    protected int getContentView() {
        return R.layout.activity_book_passenger_info;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.book_person_info);
        mAction.setText(R.string.sure);

        // The caller must pass the passenger under Constants.INTENT_KEY; it is used without a null
        // check.
        mPassenger = getIntent().getParcelableExtra(Constants.INTENT_KEY);
        mName.setText(mPassenger.getName());

        mCertificateList.setHasFixedSize(true);
        mCertificateList.setLayoutManager(new LinearLayoutManager(this));
        mCertificateList.setNestedScrollingEnabled(false);
        // Both lists scroll with the page rather than on their own and use the same thin divider
        // with no inset.
        mCertificateList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorDivider)
                .sizeResId(R.dimen.DIP_0_5)
                .build());
        mCertificateTypeAdapter = new PassengerCertificateTypeAdapter();
        mCertificateList.setAdapter(mCertificateTypeAdapter);

        mAccountingList.setHasFixedSize(true);
        mAccountingList.setNestedScrollingEnabled(false);
        mAccountingList.setLayoutManager(new LinearLayoutManager(this));
        mAccountingList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorDivider)
                .sizeResId(R.dimen.DIP_0_5)
                .build());
        mAccountingAdapter = new PassengerAccountingAdapter();
        mAccountingList.setAdapter(mAccountingAdapter);

        mCertificateTypeAdapter.setNewData(mPassenger.getCertificateList());
        mAccountingAdapter.setNewData(mPassenger.getOrganizationList());
    }

    @OnClick({R.id.back, R.id.action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.action:
                // Writes back whatever the adapters hold now, so the returned passenger reflects
                // the lists as shown; the casts require the adapter data to be ArrayList
                // instances.
                mPassenger.setCertificateList((ArrayList) mCertificateTypeAdapter.getData());
                mPassenger.setOrganizationList((ArrayList) mAccountingAdapter.getData());

                // The launching intent is reused as the result, with the updated passenger
                // replacing the one under the same key.
                Intent intent = getIntent();
                intent.putExtra(Constants.INTENT_KEY, mPassenger);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
