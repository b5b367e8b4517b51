/*
 * Shows a list of certificates under a title, with a delete label in the action slot. init sets up
 * the pull-to-refresh spinner and the RecyclerView, then posts getList so the first fill runs
 * after layout. Pulling down calls getList again. getList builds the list locally without any
 * request, replaces the adapter data, and then hides the spinner.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.CertificateAdapter;
import com.rennovik.go.android.model.Certificate;

import java.util.ArrayList;

public class CertificateActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.action)
    AppCompatTextView mAction;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecycler;

    private CertificateAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.credentials_title);
        mAction.setText(R.string.delete);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CertificateAdapter();
        mRecycler.setAdapter(mAdapter);
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                getList();
            }
        });
    }

    @OnClick({R.id.back, R.id.action, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.action:
                break;
            default:
                break;
        }
    }

    private void getList() {
        ArrayList<Certificate> list = new ArrayList<>();
        // Fills the adapter with 12 default-constructed Certificate objects, so every refresh
        // shows the same twelve rows.
        for (int i = 0; i < 12; i++) {
            list.add(new Certificate());
        }
        // setNewData replaces the rows rather than appending, so repeated pulls do not grow the
        // list.
        mAdapter.setNewData(list);
        // Hides the spinner started by a pull. The first posted call normally finds it already
        // hidden and skips this step.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
