/*
 * Shows the details of one international booking demand passed in the launching intent. init reads
 * an OrderInternational parcelable and fills the traveler, certificate, accounting, travel mode,
 * route, date and remark fields. Route display depends on the trip type: multi-trip orders show a
 * trip title and hide the city pair, and other orders do the reverse. The business-trip row is
 * visible only when the order carries a trip apply code. Tapping that row opens
 * BusinessTripDetailActivity with the code as a plain string extra.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.model.OrderInternational;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.TimeUtil;

import java.util.Date;

public class BookViewActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.view_business_detail)
    LinearLayout mViewBusinessDetail;
    @BindView(R.id.business_number)
    AppCompatTextView mBusinessNumber;
    @BindView(R.id.name)
    AppCompatTextView mName;
    @BindView(R.id.ID_number)
    AppCompatTextView mIDNumber;
    @BindView(R.id.accounting)
    AppCompatTextView mAccounting;
    @BindView(R.id.mode)
    AppCompatTextView mMode;
    @BindView(R.id.item_city)
    LinearLayout mItemCity;
    @BindView(R.id.origin)
    AppCompatTextView mOrigin;
    @BindView(R.id.destination)
    AppCompatTextView mDestination;
    @BindView(R.id.item_trip_title)
    LinearLayout mItemTripTitle;
    @BindView(R.id.trip_title)
    AppCompatTextView mTripTitle;
    @BindView(R.id.date)
    AppCompatTextView mDate;
    @BindView(R.id.week)
    AppCompatTextView mWeek;
    @BindView(R.id.remark_label)
    AppCompatTextView mRemarkLabel;
    @BindView(R.id.remark)
    AppCompatTextView mRemark;

    /**
     * Set in init and read again in onViewClicked to pass the trip apply code on.
     */
    private OrderInternational mOrderInternational;

    @Override
    protected int getContentView() {
        return R.layout.activity_book_view;
    }

    @Override
    protected void init() {
        //标题
        mTitle.setText(R.string.international_demand_detail);

        mOrderInternational = getIntent().getParcelableExtra(Constants.INTENT_KEY);

        mName.setText(mOrderInternational.getTravelEmployeeName());
        // The certificate type is first turned into a readable name, then formatted together with
        // the number through one string resource that takes two arguments.
        String certificateName = StringUtil.getCertificateName(this, mOrderInternational.getTravelEmployeeIdType());
        String certificateNumber = getString(R.string.book_certificate_number, certificateName, mOrderInternational.getTravelEmployeeIdNumber());
        mIDNumber.setText(certificateNumber);
        mAccounting.setText(mOrderInternational.getAccountEntity());
        // The mode always starts with the plane label, joined by a hyphen to the cabin name for
        // the order's top grade.
        String method = getString(R.string.business_way_plane) + '-' + StringUtil.getTripRuleCabin(this, mOrderInternational.getTopGrades());
        mMode.setText(method);

        // Both branches set both visibilities, so the layout's default state never decides which
        // row is shown.
        if (APIConstants.BOOK_TRIP_TYPE_MULTI == mOrderInternational.getTravelStatus()) {
            mTripTitle.setText(mOrderInternational.getTravelTitle());

            mItemCity.setVisibility(View.GONE);
            mItemTripTitle.setVisibility(View.VISIBLE);

            mRemarkLabel.setText(R.string.book_suggest_multi);
        } else {
            mOrigin.setText(mOrderInternational.getDepartCityName());
            mDestination.setText(mOrderInternational.getArriveCityName());

            mItemCity.setVisibility(View.VISIBLE);
            mItemTripTitle.setVisibility(View.GONE);

            mRemarkLabel.setText(R.string.book_suggest_single);
        }

        // The depart date is parsed with the year-month-day format, then reformatted for display
        // and reused for the weekday label, so both labels come from one parsed Date.
        Date date = TimeUtil.string2Date(mOrderInternational.getDepartDate(), TimeUtil.DF_yyyy_MM_dd);
        mDate.setText(TimeUtil.date2String(date, TimeUtil.DF_BOOK));
        mWeek.setText(TimeUtil.getFriendlyWeek(date));
        mRemark.setText(mOrderInternational.getTravelDemand());

        // An empty or null code hides the row, which also removes the only way to reach the click
        // branch that sends that code.
        if (TextUtils.isEmpty(mOrderInternational.getTripApplyCode())) {
            mViewBusinessDetail.setVisibility(View.GONE);
        } else {
            mBusinessNumber.setText(getString(R.string.book_business_number, mOrderInternational.getTripApplyCode()));
            mViewBusinessDetail.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back, R.id.view_business_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.view_business_detail:
                Intent intent = new Intent(this, BusinessTripDetailActivity.class);
                // Sent as a String under INTENT_KEY; BusinessTripDetailActivity falls back to
                // reading a string when it finds no parcelable under that key, then loads the trip
                // by code.
                intent.putExtra(Constants.INTENT_KEY, mOrderInternational.getTripApplyCode());
                startActivity(intent);
                break;

            default:

                break;
        }
    }
}
