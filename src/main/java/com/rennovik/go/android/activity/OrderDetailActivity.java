/*
 * Shows one flight order in one of three modes chosen by an int extra: plain viewing, changing to
 * a new flight, or refunding. init reads the mode and the parcelled order, plus the new flight and
 * fare in change mode, and switches the header and footer views to suit that mode. showData then
 * fills the flight panel from either the new flight data or the stored order, and sets price rows,
 * status and passenger fields. In change and refund modes the action button runs a fixed sequence.
 * The ticket-rule box must be ticked, the reason list is fetched and shown in a bottom sheet, the
 * chosen reason is kept in mReason, and a confirmation dialog follows. Only then is the change or
 * refund request sent; results are posted on EventBus and the screen finishes.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.APIException;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.event.OrderSuccessEvent;
import com.rennovik.go.android.event.OrderUpdateEvent;
import com.rennovik.go.android.event.RefreshFlightDataEvent;
import com.rennovik.go.android.model.Flight;
import com.rennovik.go.android.model.FlightPrice;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.model.RefundChangeReason;
import com.rennovik.go.android.model.TravelEmployee;
import com.rennovik.go.android.util.BottomSheetUtil;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.TimeUtil;
import com.rennovik.go.android.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity {

    /**
     * ButterKnife-bound views; init and showData only toggle their visibility and text, so every
     * id here must exist in the layout returned by getContentView.
     */
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.date)
    AppCompatTextView mDate;
    @BindView(R.id.cabin_class)
    AppCompatTextView mCabinClass;
    @BindView(R.id.action_view)
    ConstraintLayout mActionView;
    @BindView(R.id.action)
    AppCompatTextView mAction;
    @BindView(R.id.from)
    AppCompatTextView mFrom;
    @BindView(R.id.to)
    AppCompatTextView mTo;
    @BindView(R.id.airline)
    AppCompatTextView mAirline;
    @BindView(R.id.flight_info)
    AppCompatTextView mFlightInfo;
    @BindView(R.id.fly_time)
    AppCompatTextView mFlyTime;
    @BindView(R.id.actual_carrier)
    AppCompatTextView mActualCarrier;
    /**
     * Shown only outside change mode, and only when the order state is completed-used or
     * completed-refunded.
     */
    @BindView(R.id.tag_completed)
    AppCompatImageView mTagCompleted;
    /**
     * Carries the arrival-day offset computed in showData; hidden when the flight lands on its
     * departure date or the offset is not positive.
     */
    @BindView(R.id.different_day)
    AppCompatTextView mDifferentDay;
    @BindView(R.id.divider0)
    View mDivider0;
    /**
     * The three label/value rows and the total row are relabelled in showData by mode, order type
     * and state, so the same rows can show booking fares, change costs or refund amounts.
     */
    @BindView(R.id.price_label_1)
    AppCompatTextView mPriceLabel1;
    @BindView(R.id.price_1)
    AppCompatTextView mPrice1;
    @BindView(R.id.price_label_2)
    AppCompatTextView mPriceLabel2;
    @BindView(R.id.price_2)
    AppCompatTextView mPrice2;
    @BindView(R.id.price_label_3)
    AppCompatTextView mPriceLabel3;
    @BindView(R.id.price_3)
    AppCompatTextView mPrice3;
    @BindView(R.id.price_label_total)
    AppCompatTextView mPriceLabelTotal;
    @BindView(R.id.price_total)
    AppCompatTextView mPriceTotal;
    @BindView(R.id.passenger)
    AppCompatTextView mPassenger;
    @BindView(R.id.trip_number)
    AppCompatTextView mTripNumber;
    @BindView(R.id.trip_type)
    AppCompatTextView mTripType;
    @BindView(R.id.business_number)
    AppCompatTextView mBusinessNumber;
    @BindView(R.id.view_business_detail)
    LinearLayout mViewBusinessDetail;
    @BindView(R.id.certificate_type)
    AppCompatTextView mCertificateType;
    @BindView(R.id.certificate_number)
    AppCompatTextView mCertificateNumber;
    @BindView(R.id.phone)
    AppCompatTextView mPhone;
    @BindView(R.id.email)
    AppCompatTextView mEmail;
    @BindView(R.id.ticket_rule)
    AppCompatTextView mTicketRule;
    /**
     * Must be checked before the action button does anything; in view mode it is made INVISIBLE
     * rather than GONE, so it keeps its place in the layout.
     */
    @BindView(R.id.have_read)
    AppCompatCheckBox mHaveRead;
    @BindView(R.id.status)
    AppCompatTextView mStatus;
    @BindView(R.id.message)
    AppCompatTextView mMessage;
    @BindView(R.id.refund_change_type)
    AppCompatTextView mRefundChangeType;
    @BindView(R.id.icon)
    AppCompatImageView mIcon;
    @BindView(R.id.share)
    AppCompatTextView mShare;
    @BindView(R.id.meal)
    AppCompatImageView mMeal;
    @BindView(R.id.start_time)
    AppCompatTextView mStartTime;
    @BindView(R.id.end_time)
    AppCompatTextView mEndTime;
    @BindView(R.id.order_price)
    AppCompatTextView mOrderPrice;
    @BindView(R.id.supplier_icon)
    AppCompatImageView mSupplierIcon;
    @BindView(R.id.view_ticket_rule)
    AppCompatTextView mViewTicketRule;

    /**
     * Built after the first reason-list fetch that returns a non-empty list, then reused by later
     * taps on the action button; dismissed in release.
     */
    private BottomSheetDialog mReasonDialog;
    /**
     * Subscription of the pending change request; disposed before a new change request starts and
     * again in release.
     */
    private Disposable mDisposableChange;
    /**
     * Shared by reasonList and refund, so starting either one disposes whatever request the other
     * still has pending.
     */
    private Disposable mDisposableRefund;

    /**
     * Reasons from the server, sorted on arrival; null until fetched. Together with mReasonDialog
     * it decides whether a tap reopens the sheet or fetches again.
     */
    private ArrayList<RefundChangeReason> mReasonList;

    /**
     * 查看
     */
    public static final int TYPE_VIEW = 1;
    /**
     * 改签
     */
    public static final int TYPE_CHANGE = 2;
    /**
     * 退票
     */
    public static final int TYPE_REFUND = 3;
    /**
     * 类型的key
     */
    public static final String KEY_TYPE = "key_type";
    /**
     * 航班
     */
    public static final String KEY_FLIGHT = "key_flight";
    /**
     * 商品
     */
    public static final String KEY_PRICE = "key_price";

    /**
     * Defaults to view mode; init overwrites it from the intent and uses the same default when the
     * extra is absent.
     */
    private int mType = TYPE_VIEW;
    private Order mOrder;
    /**
     * mFlight and mFlightPrice are read from the intent only in change mode and stay null
     * otherwise; every use of them sits behind a TYPE_CHANGE check or inside change().
     */
    private Flight mFlight;
    private FlightPrice mFlightPrice;
    /**
     * Reason code picked in the bottom sheet; null until a pick is made, and passed unchanged to
     * the change or refund request.
     */
    private Integer mReason;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init() {
        // A missing extra gives TYPE_VIEW, and any int that is neither TYPE_CHANGE nor TYPE_REFUND
        // also falls through to the view-mode branch below.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_VIEW);
        mOrder = getIntent().getParcelableExtra(Constants.INTENT_KEY);
        // Change and refund modes hide status and message and show the rule link, checkbox and
        // action bar; the divider is made INVISIBLE so its space stays.
        if (TYPE_CHANGE == mType) {
            mTitle.setText(R.string.order_change);
            mStatus.setVisibility(View.GONE);
            mMessage.setVisibility(View.GONE);
            mDivider0.setVisibility(View.INVISIBLE);
            mTicketRule.setVisibility(View.VISIBLE);
            mHaveRead.setVisibility(View.VISIBLE);
            mActionView.setVisibility(View.VISIBLE);
            mAction.setText(R.string.order_change_confirm);

            // Only change mode reads the new flight and fare; showData and the rule popup depend
            // on them being present in this mode.
            mFlight = getIntent().getParcelableExtra(KEY_FLIGHT);
            mFlightPrice = getIntent().getParcelableExtra(KEY_PRICE);
        } else if (TYPE_REFUND == mType) {
            mTitle.setText(R.string.order_refund);
            mStatus.setVisibility(View.GONE);
            mMessage.setVisibility(View.GONE);
            mDivider0.setVisibility(View.INVISIBLE);
            mTicketRule.setVisibility(View.VISIBLE);
            mHaveRead.setVisibility(View.VISIBLE);
            mActionView.setVisibility(View.VISIBLE);
            mAction.setText(R.string.order_refund_confirm);
        } else {
            // View mode shows status, message and its own rule link, and hides the action bar, so
            // the change and refund flow cannot be started here.
            mTitle.setText(R.string.order_detail);
            mStatus.setVisibility(View.VISIBLE);
            mMessage.setVisibility(View.VISIBLE);
            mDivider0.setVisibility(View.VISIBLE);
            mViewTicketRule.setVisibility(View.VISIBLE);
            mTicketRule.setVisibility(View.GONE);
            mHaveRead.setVisibility(View.INVISIBLE);
            mActionView.setVisibility(View.GONE);
        }
        // Without an order only a toast appears, and every view keeps its layout default.
        if (null != mOrder) {
            showData();
        } else {
            ToastUtil.showLong(R.string.no_data);
        }
    }

    @OnClick({R.id.back, R.id.action, R.id.ticket_rule, R.id.view_business_detail, R.id.view_ticket_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Unticked box gives a toast naming the ticket rule. With the box ticked, a cached
            // list and sheet reopen the sheet; otherwise the list is fetched first.
            case R.id.action:
                if (mHaveRead.isChecked()) {
                    // Both must be non-null. A successful fetch that returns an empty list leaves
                    // the sheet null, so the next tap fetches again.
                    if (null != mReasonList && null != mReasonDialog) {
                        mReasonDialog.show();
                    } else {
                        reasonList();
                    }
                } else {
                    ToastUtil.showLong(getString(R.string.please_read, getString(R.string.book_read_ticket_rule)));
                }
                break;
            case R.id.view_business_detail:
                Intent intent = new Intent(OrderDetailActivity.this, BusinessTripDetailActivity.class);
                // The business-detail row is visible only when showData found a non-empty trip
                // apply code, so only that code is passed on.
                intent.putExtra(Constants.INTENT_KEY, mOrder.getTripApplyCode());
                startActivity(intent);
                break;
            case R.id.ticket_rule:
            case R.id.view_ticket_rule:
                // Change mode shows the rules of the newly chosen fare. Other modes use the
                // order's own rule, falling back to empty policy texts when the order has none.
                if (TYPE_CHANGE == mType) {
                    BottomSheetUtil.showTicketRuleDomestic(this, mFlightPrice.getCabinClass(), mFlightPrice.getTicketPrice(),
                            mFlightPrice.getChangePolicy(), mFlightPrice.getRefundPolicy(), mFlightPrice.getSignPolicy());
                } else {
                    if (null != mOrder.getTicketRule()) {
                        BottomSheetUtil.showTicketRuleDomestic(this, mOrder.getCabinClass(), mOrder.getTicketPrice(), mOrder.getTicketRule().getChangePolicy(),
                                mOrder.getTicketRule().getRefundPolicy(), mOrder.getTicketRule().getSignPolicy());
                    } else {
                        BottomSheetUtil.showTicketRuleDomestic(this, mOrder.getCabinClass(), mOrder.getTicketPrice(), "", "", "");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void release() {
        super.release();
        // Dismissing the sheet and disposing both pending requests stops their callbacks from
        // running against this screen once it is released.
        if (null != mReasonDialog) {
            mReasonDialog.dismiss();
        }
        if (null != mDisposableChange && !mDisposableChange.isDisposed()) {
            mDisposableChange.dispose();
        }
        if (null != mDisposableRefund && !mDisposableRefund.isDisposed()) {
            mDisposableRefund.dispose();
        }
    }

    private void showData() {
        // The city pair always comes from the order, even in change mode, where the rest of the
        // panel shows the new flight.
        mAirline.setText(mOrder.getDepartCityName() + "-" + mOrder.getArriveCityName());
        // 改签详情页特殊处理
        if (TYPE_CHANGE == mType) {
            // 航空公司图标
            GlideApp.with(getApplicationContext()).load(App.getInstance().getPicPrefix() + mFlight.getAirlineIconUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontTransform()
                    .into(mIcon);
            // Both icons are loaded from the app's picture prefix plus a relative URL.
            // DiskCacheStrategy.DATA caches the downloaded source, and dontTransform leaves the
            // image unscaled by Glide.
            GlideApp.with(getApplicationContext()).load(App.getInstance().getPicPrefix() + mFlightPrice.getSupplierIconUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontTransform()
                    .into(mSupplierIcon);
            // In change mode the flight panel is filled from the new flight and its fare, not from
            // the order being changed.
            mDate.setText(mFlight.getDepartDate());
            // 仓位等级
            mCabinClass.setText(mFlightPrice.getCabinClass());

            // 出发时间、到达时间
            mStartTime.setText(mFlight.getDepartTime());
            mEndTime.setText(mFlight.getArriveTime());
            mFlyTime.setText(mFlight.getFlyTimeStopover());
            mFrom.setText(mFlight.getDepartAirportName() + StringUtil.null2Length0(mFlight.getDepartTerminal()));
            mTo.setText(mFlight.getArriveAirportName() + StringUtil.null2Length0(mFlight.getArriveTerminal()));
            // 航班信息：航空公司 航班num  机型
            mFlightInfo.setText(getString(R.string.book_flight_info, mFlight.getAirlineName(),
                    mFlight.getFlightNo(), mFlight.getPlaneMode()));
            // 是否有餐食
            mMeal.setVisibility(mFlight.isHaveMeal() ? View.VISIBLE : View.GONE);
            // For a shared flight the share tag is shown, and the actual-carrier text is the share
            // airline name followed by the share flight number.
            if (mFlight.isShareFlight()) {
                mShare.setVisibility(View.VISIBLE);
                // 实际承运
                mActualCarrier.setText(getString(R.string.book_actual_carrier,
                        StringUtil.null2Length0(mFlight.getShareAirlineName())
                                + mFlight.getShareFlightNo()));
                mActualCarrier.setVisibility(View.VISIBLE);
            } else {
                mShare.setVisibility(View.GONE);
                mActualCarrier.setVisibility(View.GONE);
            }
            // 跨天
            int differDay = TimeUtil.differentDays(TimeUtil.string2Date(mFlight.getDepartDate(), TimeUtil.DF_yyyy_MM_dd),
                    TimeUtil.string2Date(mFlight.getArriveDate(), TimeUtil.DF_yyyy_MM_dd));
            // A positive day difference shows the offset label with that count; zero or a negative
            // value hides it.
            if (differDay > 0) {
                mDifferentDay.setText(getString(R.string.order_different_day, differDay));
                mDifferentDay.setVisibility(View.VISIBLE);
            } else {
                mDifferentDay.setVisibility(View.GONE);
            }

            // Change mode always uses booking-style labels: fare, fuel plus airport fee, service
            // fee and total.
            mPriceLabel1.setText(R.string.book_personal_fare);
            mPriceLabel2.setText(R.string.book_fuel_airport);
            mPriceLabel3.setText(R.string.book_service_fee);
            mPriceLabelTotal.setText(R.string.book_total);

            mPrice1.setText(StringUtil.formatPrice(this, mFlightPrice.getTicketPrice()));
            // Airport and fuel fees are added before formatting, so row 2 shows one sum; an
            // airport fee of 50 with a fuel fee of 0 shows as a formatted 50.
            mPrice2.setText(StringUtil.formatPrice(this, mFlightPrice.getAirPortFee() + mFlightPrice.getFuelFee()));
            mPrice3.setText(StringUtil.formatPrice(this, mFlightPrice.getServiceFee()));
            // The fare's total fills both the total row and the footer order price.
            mPriceTotal.setText(StringUtil.formatPrice(this, mFlightPrice.getTotalPrice()));
            mRefundChangeType.setVisibility(View.GONE);
            mOrderPrice.setText(StringUtil.formatPrice(this, mFlightPrice.getTotalPrice()));
            // Any travel type other than the business constant is shown as private travel.
            mTripType.setText(getString(APIConstants.TRAVEL_TYPE_BUSINESS != mOrder.getTravelType() ? R.string.private_travel : R.string.business_travel));
        } else {
            // View and refund modes fill the flight panel from the order itself.
            GlideApp.with(getApplicationContext()).load(App.getInstance().getPicPrefix() + mOrder.getAirlineIconUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontTransform()
                    .into(mIcon);
            GlideApp.with(getApplicationContext()).load(App.getInstance().getPicPrefix() + mOrder.getSupplierIconUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontTransform()
                    .into(mSupplierIcon);
            mDate.setText(mOrder.getDepartDate());
            // 仓位等级
            mCabinClass.setText(mOrder.getCabinClass());

            // 出发时间、到达时间
            mStartTime.setText(mOrder.getDepartTime());
            mEndTime.setText(mOrder.getArriveTime());
            mFlyTime.setText(mOrder.getFlyTimeStopover());
            mFrom.setText(mOrder.getDepartAirportName() + StringUtil.null2Length0(mOrder.getDepartTerminal()));
            mTo.setText(mOrder.getArriveAirportName() + StringUtil.null2Length0(mOrder.getArriveTerminal()));
            // 航班信息：航空公司 航班num  机型
            mFlightInfo.setText(getString(R.string.book_flight_info, mOrder.getAirlineName(),
                    mOrder.getFlightNo(), mOrder.getPlaneMode()));
            // 是否有餐食
            mMeal.setVisibility(mOrder.isHaveMeal() ? View.VISIBLE : View.GONE);
            if (mOrder.isShareFlight()) {
                mShare.setVisibility(View.VISIBLE);
                // 实际承运
                mActualCarrier.setText(getString(R.string.book_actual_carrier,
                        StringUtil.null2Length0(mOrder.getShareAirlineName())
                                + mOrder.getShareFlightNo()));
                mActualCarrier.setVisibility(View.VISIBLE);
            } else {
                mShare.setVisibility(View.GONE);
                mActualCarrier.setVisibility(View.GONE);
            }
            // 跨天
            int differDay = TimeUtil.differentDays(TimeUtil.string2Date(mOrder.getDepartDate(), TimeUtil.DF_yyyy_MM_dd),
                    TimeUtil.string2Date(mOrder.getArriveDate(), TimeUtil.DF_yyyy_MM_dd));
            if (differDay > 0) {
                mDifferentDay.setText(getString(R.string.order_different_day, differDay));
                mDifferentDay.setVisibility(View.VISIBLE);
            } else {
                mDifferentDay.setVisibility(View.GONE);
            }
            // The completed tag appears only for these two completed states; completed-changed
            // does not show it.
            if (APIConstants.ORDER_STATUS_COMPLETED_USED == mOrder.getOrderState() || APIConstants.ORDER_STATUS_COMPLETED_REFUNDED == mOrder.getOrderState()) {
                mTagCompleted.setVisibility(View.VISIBLE);
            } else {
                mTagCompleted.setVisibility(View.GONE);
            }
            // Order type 2, which the type label further down shows as a change, uses spread and
            // change-fee labels whatever the order state is.
            if (2 == mOrder.getOrderType()) {
                mPriceLabel1.setText(R.string.order_ticket_spread);
                mPriceLabel2.setText(R.string.order_fuel_airport);
                mPriceLabel3.setText(R.string.order_change_fee);
                mPriceLabelTotal.setText(R.string.order_total_amount);

                mPrice1.setText(StringUtil.formatPrice(this, mOrder.getTicketPrice()));
                mPrice2.setText(StringUtil.formatPrice(this, mOrder.getFuelFee() + mOrder.getAirportFee()));
                mPrice3.setText(StringUtil.formatPrice(this, mOrder.getChangeFee()));
                mPriceTotal.setText(StringUtil.formatPrice(this, mOrder.getTotalPrice()));
            } else {
                // Other order types label the rows by state: booking and closed states show
                // amounts paid, refund states show amounts returned.
                switch (mOrder.getOrderState()) {
                    case APIConstants.ORDER_STATUS_CONFIRMING:
                    case APIConstants.ORDER_STATUS_TICKETING:
                    case APIConstants.ORDER_STATUS_CHANGING:
                    case APIConstants.ORDER_STATUS_ISSUED:
                    case APIConstants.ORDER_STATUS_CHANGED:
                    case APIConstants.ORDER_STATUS_REFUNDED:
                    case APIConstants.ORDER_STATUS_COMPLETED_USED:
                    case APIConstants.ORDER_STATUS_CLOSED_ISSUE:
                    case APIConstants.ORDER_STATUS_CLOSED_CHANGE:
                    case APIConstants.ORDER_STATUS_CLOSED_CANCEL:
                    case APIConstants.ORDER_STATUS_UNPAID:
                        if (APIConstants.ORDER_STATUS_ISSUED == mOrder.getOrderState() && mOrder.getOrderType() == 2) {
                            mPriceLabel1.setText(R.string.order_ticket_spread);
                            mPriceLabel3.setText(R.string.order_change_fee);
                            mPrice3.setText(StringUtil.formatPrice(this, mOrder.getChangeFee()));
                        } else {
                            mPriceLabel1.setText(R.string.order_ticket_amount);
                            mPriceLabel3.setText(R.string.order_service_fee);
                            mPrice3.setText(StringUtil.formatPrice(this, mOrder.getServiceFee()));
                        }
                        // The fuel/airport label and the total label are the same for all the
                        // states listed above.
                        mPriceLabel2.setText(R.string.order_fuel_airport);
                        mPriceLabelTotal.setText(R.string.order_total_amount);

                        mPrice1.setText(StringUtil.formatPrice(this, mOrder.getTicketPrice()));
                        mPrice2.setText(StringUtil.formatPrice(this, mOrder.getFuelFee() + mOrder.getAirportFee()));

                        mPriceTotal.setText(StringUtil.formatPrice(this, mOrder.getTotalPrice()));
                        break;
                    // Refunding and closed-refund states label every row as a refund, and row 3
                    // shows the service fee.
                    case APIConstants.ORDER_STATUS_REFUNDING:
                    case APIConstants.ORDER_STATUS_CLOSED_REFUND:
                        mPriceLabel1.setText(R.string.order_ticket_refund);
                        mPriceLabel2.setText(R.string.order_fuel_airport_refund);
                        mPriceLabel3.setText(R.string.order_service_refund);
                        mPriceLabelTotal.setText(R.string.order_total_refund);

                        mPrice1.setText(StringUtil.formatPrice(this, mOrder.getTicketPrice()));
                        mPrice2.setText(StringUtil.formatPrice(this, mOrder.getFuelFee() + mOrder.getAirportFee()));
                        mPrice3.setText(StringUtil.formatPrice(this, mOrder.getServiceFee()));

                        mPriceTotal.setText(StringUtil.formatPrice(this, mOrder.getTotalPrice()));
                        break;
                    // A completed refund puts the refund fee in row 3 instead of the service fee.
                    case APIConstants.ORDER_STATUS_COMPLETED_REFUNDED:
                        mPriceLabel1.setText(R.string.order_ticket_refund);
                        mPriceLabel2.setText(R.string.order_fuel_airport_refund);
                        mPriceLabel3.setText(R.string.order_refund_fee);
                        mPriceLabelTotal.setText(R.string.order_total_refund);

                        mPrice1.setText(StringUtil.formatPrice(this, mOrder.getTicketPrice()));
                        mPrice2.setText(StringUtil.formatPrice(this, mOrder.getFuelFee() + mOrder.getAirportFee()));
                        mPrice3.setText(StringUtil.formatPrice(this, mOrder.getRefundFee()));

                        mPriceTotal.setText(StringUtil.formatPrice(this, mOrder.getTotalPrice()));
                        break;
                    // States not listed here, such as completed-changed, leave the price rows as
                    // the layout set them.
                    default:
                        break;
                }
            }
            // 退票详情页特殊处理
            if (TYPE_REFUND == mType) {
                // Refund mode hides the refund/change type label and fills the footer price and
                // trip type; view mode leaves those two untouched.
                mRefundChangeType.setVisibility(View.GONE);
                mOrderPrice.setText(StringUtil.formatPrice(this, mOrder.getTotalPrice()));
                mTripType.setText(getString(APIConstants.TRAVEL_TYPE_BUSINESS != mOrder.getTravelType() ? R.string.private_travel : R.string.business_travel));
            } else {
                // Order type 1 hides the message; any other type shows the server's order message,
                // though the issued state below clears its text.
                if (1 == mOrder.getOrderType()) {
                    mMessage.setVisibility(View.GONE);
                } else {
                    mMessage.setVisibility(View.VISIBLE);
                    mMessage.setText(mOrder.getOrderMessage());
                }
                // 状态
                switch (mOrder.getOrderState()) {
                    // Each state maps to a label and one of three backgrounds: processing,
                    // completed or closed. An unlisted state leaves the status view as the layout
                    // set it.
                    case APIConstants.ORDER_STATUS_CONFIRMING:
                    case APIConstants.ORDER_STATUS_TICKETING:
                        mStatus.setText(R.string.order_status_ticketing);
                        mStatus.setBackgroundResource(R.drawable.bg_order_status_processing);
                        break;
                    case APIConstants.ORDER_STATUS_CHANGING:
                        mStatus.setText(R.string.order_status_changing);
                        mStatus.setBackgroundResource(R.drawable.bg_order_status_processing);
                        break;
                    case APIConstants.ORDER_STATUS_REFUNDING:
                        mStatus.setText(R.string.order_status_refunding);
                        mStatus.setBackgroundResource(R.drawable.bg_order_status_processing);
                        break;
                    case APIConstants.ORDER_STATUS_ISSUED:
                        // 已出票
                        mStatus.setText(R.string.order_status_issued);
                        mStatus.setBackgroundResource(R.drawable.bg_order_status_processing);
                        // An issued order keeps the message view visible but clears its text.
                        mMessage.setText("");
                        break;
                    case APIConstants.ORDER_STATUS_CHANGED:
                        // 已改签
                        mStatus.setText(R.string.order_status_changed);
                        mStatus.setBackgroundResource(R.drawable.bg_order_status_processing);
                        break;
                    case APIConstants.ORDER_STATUS_REFUNDED:
                        // 已退票
                        mStatus.setText(R.string.order_status_refunded);
                        mStatus.setBackgroundResource(R.drawable.bg_order_status_processing);
                        break;
                    case APIConstants.ORDER_STATUS_COMPLETED_USED:
                    case APIConstants.ORDER_STATUS_COMPLETED_CHANGED:
                    case APIConstants.ORDER_STATUS_COMPLETED_REFUNDED:
                        // 已完成
                        mStatus.setText(R.string.order_status_completed);
                        mStatus.setBackgroundResource(R.drawable.bg_order_status_completed);
                        break;
                    case APIConstants.ORDER_STATUS_CLOSED_ISSUE:
                    case APIConstants.ORDER_STATUS_CLOSED_CHANGE:
                    case APIConstants.ORDER_STATUS_CLOSED_REFUND:
                    case APIConstants.ORDER_STATUS_CLOSED_CANCEL:
                        // 已关闭
                        mStatus.setText(R.string.order_status_closed);
                        mStatus.setBackgroundResource(R.drawable.bg_order_status_closed);
                        break;
                    case APIConstants.ORDER_STATUS_UNPAID:
                        mStatus.setText(R.string.order_status_unpaid);
                        mStatus.setBackgroundResource(R.drawable.bg_order_status_processing);
                        break;
                    default:
                        break;
                }

                // typeStr stays null for type 1 and for any type other than 2 or 3, so the label
                // is not set. It is also left alone when the change/refund type matches neither
                // constant.
                String typeStr = null;
                if (1 == mOrder.getOrderType()) {
                    mRefundChangeType.setVisibility(View.GONE);
                } else {
                    if (2 == mOrder.getOrderType()) {
                        typeStr = getString(R.string.change);
                    } else if (3 == mOrder.getOrderType()) {
                        typeStr = getString(R.string.refund);
                    }
                    if (!TextUtils.isEmpty(typeStr)) {
                        // 退改类型：100 自愿，200 非自愿
                        if (APIConstants.ORDER_REFUND_CHANGE_TYPE_VOLUNTARY == mOrder.getChangeOrRefundType()) {
                            mRefundChangeType.setText(getString(R.string.order_refund_change_type_voluntary, typeStr));
                            mRefundChangeType.setVisibility(View.VISIBLE);
                        } else if (APIConstants.ORDER_REFUND_CHANGE_TYPE_INVOLUNTARY == mOrder.getChangeOrRefundType()) {
                            mRefundChangeType.setText(getString(R.string.order_refund_change_type_involuntary, typeStr));
                            mRefundChangeType.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // Passenger and contact fields come from the order in every mode, including change mode.
        mPassenger.setText(mOrder.getTravelEmployeeName());
        mTripNumber.setText(mOrder.getTravelId());
        mCertificateType.setText(StringUtil.getCertificateName(this, mOrder.getTravelEmployeeIdType()));
        mCertificateNumber.setText(mOrder.getTravelEmployeeIdNumber());
        mPhone.setText(mOrder.getTravelEmployeePhone());
        mEmail.setText(mOrder.getTravelEmployeeEmail());

        // Without a trip apply code the business-trip row is hidden, so its click handler cannot
        // be reached.
        if (TextUtils.isEmpty(mOrder.getTripApplyCode())) {
            mViewBusinessDetail.setVisibility(View.GONE);
        } else {
            mBusinessNumber.setText(getString(R.string.book_business_number, mOrder.getTripApplyCode()));
            mViewBusinessDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after a reason is picked and shows a confirmation for the current mode, and only the
     * positive button sends the request. Cancelling keeps mReason until the next pick replaces it;
     * view mode shows nothing.
     */
    private void refundChange() {
        if (TYPE_CHANGE == mType) {
            new MaterialDialog.Builder(OrderDetailActivity.this)
                    .title(R.string.order_change)
                    .content(R.string.order_change_alert)
                    .positiveText(R.string.sure)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            change();
                        }
                    })
                    .show();
        } else if (TYPE_REFUND == mType) {
            new MaterialDialog.Builder(OrderDetailActivity.this)
                    .title(R.string.order_refund)
                    .content(R.string.order_refund_alert)
                    .positiveText(R.string.sure)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            refund();
                        }
                    })
                    .show();
        }
    }

    /**
     * 退票改签原因
     */
    private void reasonList() {
        // Cancels any pending refund or reason request before a new fetch, since both share this
        // field.
        if (null != mDisposableRefund && !mDisposableRefund.isDisposed()) {
            mDisposableRefund.dispose();
        }
        Observer<HttpData<ArrayList<RefundChangeReason>>> observer = new ErrorObserver<HttpData<ArrayList<RefundChangeReason>>>(this) {
            @Override
            public void onStart(@io.reactivex.annotations.NonNull Disposable d) {
                mDisposableRefund = d;
                showLoadingDialog(getString(R.string.request_param), false);
            }

            @Override
            public void onFailed(Throwable e) {
                // A failure only closes the loading dialog; the list and sheet fields keep their
                // previous values, so the next tap fetches again.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<ArrayList<RefundChangeReason>> data) {
                dismissLoadingDialog();
                // The response replaces the cached list; a null or empty list builds no sheet.
                mReasonList = data.get();
                if (null != mReasonList && !mReasonList.isEmpty()) {
                    // Collections.sort uses the natural ordering of RefundChangeReason, so the
                    // sheet lists the reasons in that order.
                    Collections.sort(mReasonList);
                    // The boolean tells the sheet whether it serves a refund (true) or a change.
                    // Picking a reason stores it in mReason and opens the confirmation dialog.
                    mReasonDialog = BottomSheetUtil.showRefundChangeReason(OrderDetailActivity.this, TYPE_REFUND == mType,
                            mReasonList, new BottomSheetUtil.RefundChangeResultListener() {
                                @Override
                                public void onTypeSelect(Integer type) {
                                    mReason = type;
                                    refundChange();
                                }
                            });
                }
            }
        };
        HttpManager.getInstance().domesticOrderRefundChangeReasonList(observer);
    }

    /**
     * 改签
     */
    private void change() {
        // Disposes a change request still pending from an earlier confirmation, so only one change
        // request is active.
        if (null != mDisposableChange && !mDisposableChange.isDisposed()) {
            mDisposableChange.dispose();
        }
        Observer<HttpData<TravelEmployee>> observer = new ErrorObserver<HttpData<TravelEmployee>>(this) {
            @Override
            public void onStart(@io.reactivex.annotations.NonNull Disposable d) {
                mDisposableChange = d;
                showLoadingDialog(getString(R.string.send_request), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
                // An APIException whose code is in CODE_NEED_REFRESH_LIST posts a flight-data
                // refresh and closes this screen; every other failure only closes the loading
                // dialog.
                if (e instanceof APIException
                        && APIConstants.CODE_NEED_REFRESH_LIST.contains(((APIException) e).getCode())) {
                    EventBus.getDefault().post(new RefreshFlightDataEvent());
                    finish();
                }
            }

            @Override
            public void onSuccess(HttpData<TravelEmployee> data) {
                dismissLoadingDialog();
                ToastUtil.showShort(R.string.operate_success);
                // After a change, the order list is opened and this screen is finished. The event
                // is posted before the list activity starts. The flags bring back the list that
                // started the change instead of stacking a second one.
                EventBus.getDefault().post(new OrderSuccessEvent());
                Intent intent = new Intent(OrderDetailActivity.this, OrderListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        };
        // Sends the original order, the new flight, its fare and the reason picked in the sheet.
        HttpManager.getInstance().domesticOrderChange(observer, mOrder, mFlight, mFlightPrice, mReason);
    }

    /**
     * 退票
     */
    private void refund() {
        // Disposes whatever the shared field holds, whether a refund request or a reason fetch.
        if (null != mDisposableRefund && !mDisposableRefund.isDisposed()) {
            mDisposableRefund.dispose();
        }
        Observer<HttpData<TravelEmployee>> observer = new ErrorObserver<HttpData<TravelEmployee>>(this) {
            @Override
            public void onStart(@io.reactivex.annotations.NonNull Disposable d) {
                mDisposableRefund = d;
                showLoadingDialog(getString(R.string.send_request), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<TravelEmployee> data) {
                dismissLoadingDialog();
                ToastUtil.showShort(R.string.operate_success);
                // Unlike a change, a successful refund does not start the order list. It posts
                // OrderUpdateEvent and closes this screen.
                EventBus.getDefault().post(new OrderUpdateEvent());
                finish();
            }
        };
        // Only the order id and the chosen reason are sent for a refund.
        HttpManager.getInstance().domesticOrderRefund(observer, mOrder.getOrderId(), mReason);
    }

}
