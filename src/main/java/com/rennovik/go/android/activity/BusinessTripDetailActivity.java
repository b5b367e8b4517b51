/*
 * Shows one business trip. The trip arrives either as a BusinessTrip parcelable in the intent or,
 * when that is absent, as an apply code string under the same key, which is then fetched from the
 * server. showData maps the numeric status and transport codes to text and fills the text views.
 * getData runs the request through HttpManager with an observer that shows a loading dialog,
 * stores its Disposable and calls showData on success. release disposes an unfinished request so
 * no later callback reaches the closed screen.
 */
package com.rennovik.go.android.activity;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.BusinessTrip;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 出差详情页面
 */

public class BusinessTripDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.status)
    AppCompatTextView mStatus;
    @BindView(R.id.number)
    AppCompatTextView mNumber;
    @BindView(R.id.type)
    AppCompatTextView mType;
    @BindView(R.id.traveler_name)
    AppCompatTextView mTravelerName;
    @BindView(R.id.employee_ID)
    AppCompatTextView mEmployeeID;
    @BindView(R.id.time)
    AppCompatTextView mTime;
    @BindView(R.id.location)
    AppCompatTextView mLocation;
    @BindView(R.id.way)
    AppCompatTextView mWay;

    /**
     * Handle of the current request, set in onStart; getData and release dispose it only while it
     * is still live.
     */
    private Disposable mDisposableData;

    @Override
    protected int getContentView() {
        return R.layout.activity_business_trip_detail;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.business_trip_detail);

        BusinessTrip businessTrip = getIntent().getParcelableExtra(Constants.INTENT_KEY);
        // No parcelable means the caller sent only the code, as BookViewActivity does.
        if (null == businessTrip) {
            String number = getIntent().getStringExtra(Constants.INTENT_KEY);
            // With neither a trip nor a code there is nothing to show, so a short toast appears
            // and the screen closes.
            if (TextUtils.isEmpty(number)) {
                ToastUtil.showShort(R.string.no_data);
                finish();
            } else {
                getData(number);
            }
        } else {
            showData(businessTrip);
        }
    }

    @Override
    protected void release() {
        // Superclass cleanup runs first, then any pending request is disposed.
        super.release();
        if (null != mDisposableData && !mDisposableData.isDisposed()) {
            mDisposableData.dispose();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 设置数据
     */
    private void showData(BusinessTrip businessTrip) {
        //状态:0不同意；1同意；2未申请；3完成；4审批中；5撤回
        int status = businessTrip.getTripStats();
        // Starts empty, so a status outside 0 to 5 sets the label to an empty string.
        String businessStatus = "";
        switch (status) {
            case 0:
                businessStatus = getString(R.string.approval_status_disagree);
                break;

            case 1:
                businessStatus = getString(R.string.approval_status_consent);
                break;

            case 2:
                businessStatus = getString(R.string.approval_status_not_initiate);
                break;

            case 3:
                businessStatus = getString(R.string.approval_status_finish);
                break;

            case 4:
                businessStatus = getString(R.string.approval_status_approving);
                break;

            case 5:
                businessStatus = getString(R.string.approval_status_revocation);
                break;

            default:

                break;
        }
        mStatus.setText(businessStatus);
        // The same accent color is used for every status.
        mStatus.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        //编号
        mNumber.setText(businessTrip.getTripApplyCode());
        //类型
        String type;
        // Only TYPE_INTERNATIONAL counts as international; any other value, including unknown
        // ones, is shown as domestic.
        if (businessTrip.getTripType() == APIConstants.TYPE_INTERNATIONAL) {
            type = getString(R.string.business_international);
        } else {
            type = getString(R.string.business_domestic);
        }
        mType.setText(type);
        //姓名
        mTravelerName.setText(businessTrip.getTripUserName());
        //编号
        mEmployeeID.setText(businessTrip.getTripUserCode());
        //出差时间
        String time = businessTrip.getTripStart() + getString(R.string.connect) + businessTrip.getTripEnd();
        // Start and end are joined with the connect string as they come from the trip, with no
        // reformatting.
        mTime.setText(time);
        //目的地
        mLocation.setText(businessTrip.getTripDestination());
        //交通方式:（1：飞机；2：火车；3：飞机-火车；4：轮船；5：汽车；6：汽车-火车；7：公司车）
        switch (businessTrip.getTripTransport()) {
            case APIConstants.BUSINESS_WAY_PLANE:
                mWay.setText(R.string.business_way_plane);
                break;

            case APIConstants.BUSINESS_WAY_TRAIN:
                mWay.setText(R.string.business_way_train);
                break;

            case APIConstants.BUSINESS_WAY_PLANE_TRAIN:
                mWay.setText(R.string.business_way_plane_train);
                break;

            case APIConstants.BUSINESS_WAY_SHIP:
                mWay.setText(R.string.business_way_ship);
                break;

            case APIConstants.BUSINESS_WAY_CAR:
                mWay.setText(R.string.business_way_car);
                break;

            case APIConstants.BUSINESS_WAY_CAR_TRAIN:
                mWay.setText(R.string.business_way_car_train);
                break;

            case APIConstants.BUSINESS_WAY_COMPANY_CAR:
                mWay.setText(R.string.business_way_company_car);
                break;

            // An unknown transport code leaves the way field with whatever text it already had.
            default:

                break;
        }
    }

    /**
     * Get data
     */
    private void getData(String code) {
        // Any earlier request still running is cancelled first, so only one detail request is live
        // and mDisposableData refers to it.
        if (null != mDisposableData && !mDisposableData.isDisposed()) {
            mDisposableData.dispose();
        }

        Observer<HttpData<BusinessTrip>> dataObserver = new ErrorObserver<HttpData<BusinessTrip>>(this) {

            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableData = d;
                // The dialog opens as soon as the subscription starts and is closed in both
                // onFailed and onSuccess.
                showLoadingDialog(getString(R.string.request_data), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<BusinessTrip> data) {
                dismissLoadingDialog();
                // The payload is unwrapped from HttpData and shown through the same showData path
                // used for a parcelable trip.
                showData(data.get());
            }
        };

        HttpManager.getInstance().businessTripDetail(dataObserver, code);
    }
}
