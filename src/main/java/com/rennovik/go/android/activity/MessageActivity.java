/*
 * Lists the user's message groups fetched from the server, with swipe-to-refresh to fetch them
 * again. Tapping a group opens MessageListActivity with that group. Leaving through the back arrow
 * or the back key returns the adapter's current groups to the caller as an RESULT_OK result.
 * getData holds one request at a time and moves the adapter through loading, error, no-data or
 * filled states.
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
import com.rennovik.go.android.adapter.MessageGroupAdapter;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.MessageGroup;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.list)
    RecyclerView mRecycler;

    private MessageGroupAdapter mAdapter;
    /**
     * Handle of the running list request; disposed before each new request and in release.
     */
    private Disposable mDisposableList;

    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.message_center);

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageGroupAdapter();
        mRecycler.setAdapter(mAdapter);
        // Posted, so the first request starts on a later pass of the main thread, not inside init.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden right after the request starts rather than when it
                // returns, so the adapter's loading state set in onStart shows the progress.
                refresh();
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Intent intent = new Intent(MessageActivity.this, MessageListActivity.class);
                // MessageListActivity reads it under "key".
                intent.putExtra(Constants.INTENT_KEY, mAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the rows from the data already held, so nothing is fetched again when returning
        // from a group.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void refresh() {
        super.refresh();
        getData();
    }

    @Override
    public void onBackPressed() {
        // Routed through back so the system back key also returns the groups as a result.
        back();
    }

    @Override
    protected void release() {
        super.release();
        if (mDisposableList != null && !mDisposableList.isDisposed()) {
            mDisposableList.dispose();
        }
    }

    private void back() {
        final Intent intent = getIntent();
        // Reuses the launching intent as the result. The cast needs the adapter's list to be an
        // ArrayList, which the list given to setNewData is.
        intent.putParcelableArrayListExtra(Constants.INTENT_KEY, (ArrayList<MessageGroup>) mAdapter.getData());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getData() {
        // Disposing the previous request keeps an older, slower response from overwriting the
        // adapter after a newer one.
        if (mDisposableList != null && !mDisposableList.isDisposed()) {
            mDisposableList.dispose();
        }

        final Observer<HttpData<ArrayList<MessageGroup>>> observer = new ErrorObserver<HttpData<ArrayList<MessageGroup>>>(this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableList = d;
                setAdapterLoading(mAdapter);
            }

            @Override
            public void onFailed(Throwable e) {
                setAdapterError(mAdapter, getString(R.string.load_error_normal));
            }

            @Override
            public void onSuccess(HttpData<ArrayList<MessageGroup>> data) {
                final ArrayList<MessageGroup> messageGroups = data.get();
                // A null or empty list shows the no-data message instead of leaving an empty list.
                if (messageGroups == null || messageGroups.isEmpty()) {
                    setAdapterNoData(mAdapter, getString(R.string.no_data_normal));
                } else {
                    mAdapter.setNewData(messageGroups);
                }
            }
        };
        HttpManager.getInstance().messageGroup(observer);
    }
}
