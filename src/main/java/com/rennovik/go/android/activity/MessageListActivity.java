/*
 * Shows the messages of one group as a paged list, with pull-to-refresh and load-more. The group
 * comes from the launching intent. init marks the group read, builds the list and queues the first
 * refresh. setListener wires the adapter callbacks, so it needs the mAdapter that init creates.
 * Refresh and load-more both go through getMessageList, and its single observer replaces the list
 * for page 1 and appends for later pages. Those paths share mCurrentPage and mDisposableList, and
 * each new request cancels the one still in flight.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.MessageListAdapter;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.Message;
import com.rennovik.go.android.model.MessageGroup;
import com.rennovik.go.android.util.MessageUtil;
import com.rennovik.go.android.view.CustomLoadMoreView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MessageListActivity extends BaseActivity {

	@BindView(R.id.title) AppCompatTextView mTitle;
	@BindView(R.id.refresh) SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.list) RecyclerView mRecycler;

	private MessageListAdapter mAdapter;
	private MessageGroup mMessageGroup;
	private int mCurrentPage = 1;
	private Disposable mDisposableList;

	@Override
	protected int getContentView() {
		return R.layout.activity_message_list;
	}

	@Override protected void init() {
		// The intent must carry a MessageGroup under Constants.INTENT_KEY, because every later
		// step reads its type, time or title.
		mMessageGroup = getIntent().getParcelableExtra(Constants.INTENT_KEY);
		MessageUtil.read(this, mMessageGroup.getType(), mMessageGroup.getTime());

		mTitle.setText(mMessageGroup.getTitle());
		mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
		mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
		mRecycler.setHasFixedSize(true);
		mRecycler.setLayoutManager(new LinearLayoutManager(this));

		mAdapter = new MessageListAdapter();
		mAdapter.setLoadMoreView(new CustomLoadMoreView());
		mRecycler.setAdapter(mAdapter);

		// Defers the first load to a later message on the UI thread, so it runs after init has
		// returned.
		mRecycler.post(new Runnable() {
			@Override public void run() {
				refresh();
			}
		});
	}

	@Override protected void setListener() {
		super.setListener();
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh() {
				refresh();
				// The pull spinner is cleared at once, because page-one progress is shown by
				// setAdapterLoading in the observer instead.
				if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
					mRefreshLayout.setRefreshing(false);
				}
			}
		});

		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override public void onLoadMoreRequested() {
				getMessageList();
			}
		}, mRecycler);

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Message message = mAdapter.getItem(position);
				if (message != null) {
					message.intent(MessageListActivity.this);
				}
			}
		});
	}

	@OnClick({R.id.back})
	public void onViewClicked(View view) {
		if (view.getId() == R.id.back) {
			finish();
		}
	}

	@Override protected void release() {
		if (mDisposableList != null && !mDisposableList.isDisposed()) {
			mDisposableList.dispose();
		}
	}

	@Override protected void refresh() {
		super.refresh();
		// Resetting to page 1 makes the next reply replace the list rather than append to it.
		mCurrentPage = 1;
		getMessageList();
	}

	private void getMessageList() {
		// Cancels any request still running, so its reply cannot land after the page was reset.
		// For example, a page 3 load-more may still be pending when the user pulls to refresh.
		if (mDisposableList != null && !mDisposableList.isDisposed()) {
			mDisposableList.dispose();
		}
		Observer<HttpData<ArrayList<Message>>> observer = new ErrorObserver<HttpData<ArrayList<Message>>>(this) {

			@Override public void onStart(@NonNull Disposable d) {
				mDisposableList = d;
				if (mCurrentPage == 1) {
					setAdapterLoading(mAdapter);
				}
			}

			// mCurrentPage is left unchanged, so a retry from the load-more footer asks for the
			// same page again.
			@Override public void onFailed(Throwable e) {
				if (mCurrentPage == 1) {
					setAdapterError(mAdapter, getString(R.string.load_error_normal));
				} else {
					mAdapter.loadMoreFail();
				}
			}

			// Example: a page-one reply of LIMIT_COMMON items replaces the list, moves to page 2
			// and keeps load-more open. A later reply shorter than LIMIT_COMMON is appended and
			// ends load-more, with the page unchanged. An empty or null page one shows the no-data
			// view and also ends load-more.
			@Override public void onSuccess(HttpData<ArrayList<Message>> data) {
				ArrayList<Message> list = data.get();
				if (mCurrentPage == 1) {
					if (list == null || list.isEmpty()) {
						setAdapterNoData(mAdapter, getString(R.string.no_data_message));
					} else {
						mAdapter.setNewData(list);
						mRecycler.scrollToPosition(0);
					}
				} else if (list != null) {
					mAdapter.addData(list);
				}
				// a full page (10 items) means there may be more to load
				if (list != null && list.size() >= APIConstants.LIMIT_COMMON) {
					mCurrentPage++;
					mAdapter.loadMoreComplete();
				} else {
					mAdapter.loadMoreEnd();
				}
			}
		};
		HttpManager.getInstance().messageList(observer, mCurrentPage, mMessageGroup.getType());
	}
}
