/*
 * Loads the list of invoice recipient companies and shows it in a vertical list with dividers,
 * using the adapter's loading, error and empty states. The first load is posted to run after init,
 * and refresh repeats it. The request's Disposable is kept in a field so a new load or release
 * cancels the one in flight.
 */
package com.rennovik.go.android.activity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.InvoiceCompanyAdapter;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.InvoiceCompany;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 收票信息
 */

public class InvoiceAddressActivity extends BaseActivity {
  @BindView(R.id.title)
  AppCompatTextView mTitle;
  @BindView(R.id.list)
  RecyclerView mRecycler;

  private Disposable mDisposableList;
  private InvoiceCompanyAdapter mAdapter;

  @Override
  protected int getContentView() {
    return R.layout.activity_address;
  }

  @Override
  protected void init() {
    mTitle.setText(R.string.mine_address);

    // Fixed size tells the RecyclerView that item changes do not resize the list itself, which
    // saves extra layout passes.
    mRecycler.setHasFixedSize(true);
    mRecycler.setLayoutManager(new LinearLayoutManager(this));
    // Dividers take their color, 16-dip side margins and half-dip thickness from resources.
    mRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
        .colorResId(R.color.colorDivider)
        .marginResId(R.dimen.DIP_16)
        .sizeResId(R.dimen.DIP_0_5)
        .build());

    mAdapter = new InvoiceCompanyAdapter();

    mRecycler.setAdapter(mAdapter);

    mRecycler.post(new Runnable() {
      @Override
      public void run() {
        getList();
      }
    });
  }

  /**
   * Overridden empty without calling super, so whatever the base setListener does is skipped for
   * this screen.
   */
  @Override
  protected void setListener() {

  }

  @OnClick(R.id.back)
  public void onViewClicked() {
    finish();
  }

  @Override
  protected void release() {
    super.release();
    // Cancels a load still running so its callbacks no longer reach the adapter.
    if (mDisposableList != null && !mDisposableList.isDisposed()) {
      mDisposableList.dispose();
    }
  }

  @Override
  protected void refresh() {
    super.refresh();
    getList();
  }

  private void getList() {
    // Cancels an earlier load so a refresh cannot let two responses fill the adapter.
    if (mDisposableList != null && !mDisposableList.isDisposed()) {
      mDisposableList.dispose();
    }

    Observer<HttpData<ArrayList<InvoiceCompany>>> observer
        = new ErrorObserver<HttpData<ArrayList<InvoiceCompany>>>(this) {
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
      public void onSuccess(HttpData<ArrayList<InvoiceCompany>> data) {
        // Null or empty data shows the no-data message rather than a blank list.
        if (null == data.get() || data.get().isEmpty()) {
          setAdapterNoData(mAdapter, getString(R.string.no_data_normal));
        } else {
          mAdapter.setNewData(data.get());
        }
      }
    };

    // The call takes only the observer, whose callbacks move the adapter through the states above.
    HttpManager.getInstance().invoiceCompanyList(observer);
  }
}
