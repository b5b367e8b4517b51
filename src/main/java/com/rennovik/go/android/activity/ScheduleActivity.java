/*
 * Shows a paged, pull-to-refresh list of Schedule items and opens ScheduleDetailActivity when a
 * row is tapped. init sets up the spinner colour, the list and the adapter, then queues the first
 * load. setListener sends tab changes and swipe-down to refresh(), and sends the adapter's
 * load-more callback to getList(). Both paths share mCurrentPage: refresh() resets it to 1 so
 * getList() replaces the list, while later calls append rows and advance the page until the fifth
 * page ends loading.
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
import com.rennovik.go.android.adapter.ScheduleAdapter;
import com.rennovik.go.android.model.Schedule;
import com.rennovik.go.android.view.CustomLoadMoreView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 我的待办
 */
public class ScheduleActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecycler;
    @BindView(R.id.type)
    TabLayout mType;

    private ScheduleAdapter mAdapter;

    /**
     * Page that the next getList() call will fill; 1 means replace the adapter's data rather than
     * append to it.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void init() {
        mTitle.setText("我的待办");
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ScheduleAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecycler.setAdapter(mAdapter);
        // Posting defers the first load to a later pass of the main looper, after init has
        // returned.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                getList();
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Any tab selection reloads the list from page one.
        mType.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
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
                refresh();
            }
        });
        // Passing mRecycler lets the adapter watch that list's scrolling to ask for the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getList();
            }
        }, mRecycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ScheduleActivity.this, ScheduleDetailActivity.class);
                intent.putExtra(Constants.INTENT_KEY, "");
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
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Reset before getList() so it takes the replace branch, which also stops the spinner
        // started below.
        mCurrentPage = 1;
        mRefreshLayout.setRefreshing(true);
        getList();
    }

    private void refreshEnd(){
        // The null check covers a call made after the bound views were cleared.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds ten new Schedule items per call. On page 1 it replaces the data, scrolls to the top
     * and stops the spinner; otherwise it appends them. At page 5 it marks loading finished, else
     * it advances the page. Calls therefore load pages 1 to 5, giving 50 rows, after which the
     * adapter stops asking for more.
     */
    private void getList() {
        ArrayList<Schedule> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add(new Schedule());
        }
        if (mCurrentPage == 1) {
            mAdapter.setNewData(data);
            mRecycler.scrollToPosition(0);
            refreshEnd();
        } else {
            mAdapter.addData(data);
            mAdapter.loadMoreComplete();
        }

        if (mCurrentPage == 5) {
            mAdapter.loadMoreEnd();
        } else {
            ++mCurrentPage;
            mAdapter.loadMoreComplete();
        }
    }
}
