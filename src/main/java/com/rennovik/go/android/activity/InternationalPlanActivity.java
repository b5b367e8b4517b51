/*
 * Lists the travel plan options offered for one international order and lets the user confirm one
 * of them. The order arrives as a Parcelable intent extra; its status decides how the adapter is
 * built and whether confirming is allowed, and its demand id keys both network calls. getData
 * fills the adapter with groups of plans and shows loading, error or empty states, and refresh
 * repeats it. Confirming asks first in a dialog, then submits the chosen plan id and, on success,
 * finishes with RESULT_OK. Each request keeps its Disposable in a field so a repeat or release
 * cancels the one in flight.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.InternationalPlanAdapter;
import com.rennovik.go.android.adapter.InternationalTripAdapter;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.InternationalPlan;
import com.rennovik.go.android.model.OrderInternational;
import com.rennovik.go.android.util.BottomSheetUtil;
import com.rennovik.go.android.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 国际差旅方案
 */

public class InternationalPlanActivity extends BaseActivity {
  @BindView(R.id.title)
  AppCompatTextView mTitle;
  @BindView(R.id.list)
  RecyclerView mRecycler;

  /**
   * Each adapter item is a list of plans (one group), matching the nested lists the plan request
   * returns.
   */
  private InternationalPlanAdapter mPlanAdapter;
  private OrderInternational mOrderInternational;

  private Disposable mDisposableData;
  private Disposable mDisposableConfirm;

  @Override
  protected int getContentView() {
    return R.layout.activity_international_plan;
  }

  @Override
  protected void init() {
    mTitle.setText(R.string.order_view_plan);

    // Must be present: the status read on the next line has no null guard, so a missing extra
    // fails there.
    mOrderInternational = getIntent().getParcelableExtra(Constants.INTENT_KEY);

    // For an already confirmed order the adapter is built with the order's program id; otherwise
    // it gets none.
    if (APIConstants.ORDER_INTERNATIONAL_STATUS_CONFIRMED == mOrderInternational.getStatus()) {
      mPlanAdapter = new InternationalPlanAdapter(mOrderInternational.getProgramId());
    } else {
      mPlanAdapter = new InternationalPlanAdapter();
    }

    mRecycler.setLayoutManager(new LinearLayoutManager(this));
    mRecycler.setAdapter(mPlanAdapter);

    // The first load is posted to the list's message queue so it runs after init returns rather
    // than inside it.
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
    // Tapping a plan's rule link opens a bottom sheet with that plan's ticket rule, baggage count
    // and weight, and remark.
    mPlanAdapter.setOnRuleClickLister(new InternationalTripAdapter.OnRuleClickLister() {
      @Override
      public void onRuleClick(InternationalPlan internationalPlan) {
        BottomSheetUtil.showTicketRuleInternational(
            InternationalPlanActivity.this,
            internationalPlan.getTicketRule(),
            internationalPlan.getBaggageNum(),
            internationalPlan.getBaggageKg(),
            internationalPlan.getRemark()
        );
      }
    });
    mPlanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Confirmation is offered only when the tapped child is the confirm button and the order
        // is not yet confirmed; any other child click does nothing.
        if (R.id.confirm == view.getId()
            && APIConstants.ORDER_INTERNATIONAL_STATUS_CONFIRMED != mOrderInternational.getStatus()) {
          // 确认方案
          new MaterialDialog.Builder(InternationalPlanActivity.this)
              .title(R.string.international_plan_confirm)
              .content(R.string.international_plan_confirm_tips)
              .positiveText(R.string.sure)
              .negativeText(R.string.cancel)
              .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog,
                                    @NonNull DialogAction which) {
                  // Confirms the first plan in the tapped group; for position 1 that is
                  // getItem(1).get(0), the first plan of the second group.
                  confirm(mPlanAdapter.getItem(position).get(0).getPlanId());
                }
              })
              .show();
        }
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
    // Reloads the whole plan list through the same path as the first load.
    getData();
  }

  @Override
  public void release() {
    super.release();
    EventBus.getDefault().unregister(this);

    // Cancels whichever request is still running so its callbacks no longer reach this screen.
    if (mDisposableData != null && !mDisposableData.isDisposed()) {
      mDisposableData.dispose();
    }

    if (mDisposableConfirm != null && !mDisposableConfirm.isDisposed()) {
      mDisposableConfirm.dispose();
    }
  }

  private void getData() {
    // Cancels a load still in flight so an older response cannot overwrite a newer one in the
    // adapter.
    if (mDisposableData != null && !mDisposableData.isDisposed()) {
      mDisposableData.dispose();
    }

    Observer<HttpData<ArrayList<ArrayList<InternationalPlan>>>> observer
        = new ErrorObserver<HttpData<ArrayList<ArrayList<InternationalPlan>>>>(this) {
      @Override
      public void onStart(@NonNull Disposable d) {
        // The Disposable is captured when the request subscribes, so the field is set before any
        // result arrives.
        mDisposableData = d;
        setAdapterLoading(mPlanAdapter);
      }

      @Override
      public void onFailed(Throwable e) {
        setAdapterError(mPlanAdapter, getString(R.string.load_error_plan));
      }

      @Override
      public void onSuccess(HttpData<ArrayList<ArrayList<InternationalPlan>>> data) {
        // A null or empty body shows the no-data view instead of an empty list.
        if (null == data.get() || data.get().isEmpty()) {
          setAdapterNoData(mPlanAdapter, getString(R.string.no_data_plan));
        } else {
          mPlanAdapter.setNewData(data.get());
        }
      }
    };

    // Requests the plans for the order's demand id; results come back through the observer above.
    HttpManager.getInstance().internationalPlanList(observer,
        mOrderInternational.getDemandId());
  }

  private void confirm(String planId) {
    // Disposing the previous submit keeps at most one confirm request running.
    if (mDisposableConfirm != null && !mDisposableConfirm.isDisposed()) {
      mDisposableConfirm.dispose();
    }

    Observer<HttpData<Object>> observer
        = new ErrorObserver<HttpData<Object>>(this) {
      @Override
      public void onStart(@NonNull Disposable d) {
        mDisposableConfirm = d;
        // The loading dialog stays up until the request ends; both onFailed and onSuccess dismiss
        // it.
        showLoadingDialog(getString(R.string.submit_data), false);
      }

      @Override
      public void onFailed(Throwable e) {
        dismissLoadingDialog();
      }

      @Override
      public void onSuccess(HttpData<Object> data) {
        dismissLoadingDialog();
        ToastUtil.showShort(R.string.operate_success);
        // 设置结果
        setResult(RESULT_OK);
        // 返回
        finish();
      }
    };

    // Submits the chosen plan id together with the order's demand id.
    HttpManager.getInstance()
        .internationalPlanConfirm(observer,
            mOrderInternational.getDemandId(),
            planId);
  }
}
