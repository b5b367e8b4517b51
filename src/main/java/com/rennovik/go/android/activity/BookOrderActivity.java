/*
 * Shows the final booking screen for a domestic flight and submits the order. init reads the
 * route, date, flight, fare, passengers, trip rule and business number from the launching intent,
 * fills the header, fare breakdown and passenger list, and registers with EventBus; release
 * unregisters and cancels any request still running. Tapping create order needs the read checkbox
 * ticked and then a confirm dialog before order() sends the request. Its result opens payment,
 * opens the order list, or asks the flight list to refresh, and in each of those cases the screen
 * closes.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.BookPassengerOrderAdapter;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.APIException;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.event.OrderSuccessEvent;
import com.rennovik.go.android.event.RebookEvent;
import com.rennovik.go.android.event.RefreshFlightDataEvent;
import com.rennovik.go.android.model.City;
import com.rennovik.go.android.model.Employee;
import com.rennovik.go.android.model.Flight;
import com.rennovik.go.android.model.FlightPrice;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.OrderPay;
import com.rennovik.go.android.util.BottomSheetUtil;
import com.rennovik.go.android.util.DisplayUtil;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.TimeUtil;
import com.rennovik.go.android.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookOrderActivity extends BaseActivity {

    /**
     * Intent extra keys a caller uses to pass booking data; init reads every one of them. KEY_DATE
     * carries epoch milliseconds, and KEY_TRIP_RULE falls back to 1 when absent.
     */
    public static final String KEY_ORIGIN = "key_origin";
    public static final String KEY_DESTINATION = "key_destination";
    public static final String KEY_DATE = "key_date";
    public static final String KEY_FLIGHT = "key_flight";
    public static final String KEY_PRICE = "key_price";
    public static final String KEY_PASSENGER_LIST = "key_passenger_list";
    public static final String KEY_TRIP_RULE = "key_trip_rule";
    public static final String KEY_BUSINESS_NUMBER = "key_business_number";

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.airline)
    AppCompatTextView mAirline;
    @BindView(R.id.date)
    AppCompatTextView mDate;
    @BindView(R.id.cabin_class)
    AppCompatTextView mCabinClass;
    @BindView(R.id.start_time)
    AppCompatTextView mStartTime;
    @BindView(R.id.end_time)
    AppCompatTextView mEndTime;
    @BindView(R.id.different_day)
    AppCompatTextView mDifferentDay;
    @BindView(R.id.fly_time)
    AppCompatTextView mFlyTime;
    @BindView(R.id.from)
    AppCompatTextView mFrom;
    @BindView(R.id.to)
    AppCompatTextView mTo;
    @BindView(R.id.icon)
    AppCompatImageView mIcon;
    @BindView(R.id.flight_info)
    AppCompatTextView mFlightInfo;
    @BindView(R.id.share)
    AppCompatTextView mShare;
    @BindView(R.id.actual_carrier)
    AppCompatTextView mActualCarrier;
    @BindView(R.id.meal)
    AppCompatImageView mMeal;
    @BindView(R.id.supplier_icon)
    AppCompatImageView mSupplierIcon;
    @BindView(R.id.personal_fare)
    AppCompatTextView mPersonalFare;
    @BindView(R.id.fuel_surcharge)
    AppCompatTextView mFuelSurcharge;
    @BindView(R.id.service_fee)
    AppCompatTextView mServiceFee;
    @BindView(R.id.total)
    AppCompatTextView mTotal;
    @BindView(R.id.have_read)
    AppCompatCheckBox mHaveRead;
    @BindView(R.id.travel_number)
    AppCompatTextView mTravelNumber;
    @BindView(R.id.list)
    RecyclerView mPassengerRecycler;
    @BindView(R.id.order_price)
    AppCompatTextView mOrderPrice;
    @BindView(R.id.trip_type)
    AppCompatTextView mTripType;

    /**
     * Booking inputs copied from the intent in init and later sent unchanged by order() to
     * domesticOrderCreate.
     */
    private int mTripRule;
    private String mBusinessNumber;
    private City mCityOrigin;
    private City mCityDestination;
    private Date mQueryDate;
    private Flight mFlight;
    private FlightPrice mFlightPrice;
    private ArrayList<Employee> mPassengerList;

    private BookPassengerOrderAdapter mBookPassengerOrderAdapter;
    /**
     * Subscription of the create-order request in flight; set in the observer's onStart and
     * disposed by order() before a resend and by release().
     */
    private Disposable mDisposableOrder;

    @Override
    protected int getContentView() {
        return R.layout.activity_book_order;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in release(), so the screen receives OrderSuccessEvent
        // and RebookEvent while it is alive.
        EventBus.getDefault().register(this);

        mBusinessNumber = getIntent().getStringExtra(KEY_BUSINESS_NUMBER);

        mPassengerList = getIntent().getParcelableArrayListExtra(KEY_PASSENGER_LIST);

        // Defaults to 1 when the caller passes no trip rule.
        mTripRule = getIntent().getIntExtra(KEY_TRIP_RULE, 1);

        mCityOrigin = getIntent().getParcelableExtra(KEY_ORIGIN);
        mCityDestination = getIntent().getParcelableExtra(KEY_DESTINATION);
        // The query date travels as epoch milliseconds; with no extra the current time is used, so
        // the header shows today.
        mQueryDate = new Date(getIntent().getLongExtra(KEY_DATE, new Date().getTime()));

        // Flight, fare, cities and passenger list are dereferenced below without null checks, so
        // the caller must supply all of them.
        mFlight = getIntent().getParcelableExtra(KEY_FLIGHT);
        mFlightPrice = getIntent().getParcelableExtra(KEY_PRICE);

        mTitle.setText(R.string.book_order);

        // Icon URLs are joined to the app-wide picture prefix; DATA caches the downloaded source
        // data on disk and dontTransform applies no Glide transformation to the image.
        GlideApp
                .with(getApplicationContext())
                .load(App.getInstance().getPicPrefix() + mFlight.getAirlineIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into(mIcon);

        GlideApp
                .with(getApplicationContext())
                .load(App.getInstance().getPicPrefix() + mFlightPrice.getSupplierIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into(mSupplierIcon);

        mAirline.setText(mCityOrigin.getChineseName() + "-" + mCityDestination.getChineseName());
        mDate.setText(TimeUtil.date2String(mQueryDate, TimeUtil.DF_yyyy_MM_dd));
        mCabinClass.setText(mFlightPrice.getCabinClass());
        mStartTime.setText(mFlight.getDepartTime());
        mEndTime.setText(mFlight.getArriveTime());
        mFlyTime.setText(mFlight.getFlyTimeStopover());
        // Terminal text is appended directly to the airport name after passing through
        // StringUtil.null2Length0.
        mFrom.setText(mFlight.getDepartAirportName() + StringUtil.null2Length0(mFlight.getDepartTerminal()));
        mTo.setText(mFlight.getArriveAirportName() + StringUtil.null2Length0(mFlight.getArriveTerminal()));
        mFlightInfo.setText(getString(R.string.book_flight_info, mFlight.getAirlineName(),
                mFlight.getFlightNo(), mFlight.getPlaneMode()));
        mMeal.setVisibility(mFlight.isHaveMeal() ? View.VISIBLE : View.GONE);
        // Codeshare flights show the share label and an actual-carrier line built from the share
        // airline name and its flight number; other flights hide both views.
        if (mFlight.isShareFlight()) {
            mShare.setVisibility(View.VISIBLE);
            mActualCarrier.setText(getString(R.string.book_actual_carrier,
                    StringUtil.null2Length0(mFlight.getShareAirlineName()) +
                            mFlight.getShareFlightNo()));
            mActualCarrier.setVisibility(View.VISIBLE);
        } else {
            mShare.setVisibility(View.GONE);
            mActualCarrier.setVisibility(View.GONE);
        }
        mPersonalFare.setText(StringUtil.formatPrice(this, mFlightPrice.getTicketPrice()));
        // Airport fee and fuel fee are summed into one displayed row, e.g. 50 + 30 shows as 80.
        mFuelSurcharge.setText(StringUtil.formatPrice(this, mFlightPrice.getAirPortFee() + mFlightPrice.getFuelFee()));
        mServiceFee.setText(StringUtil.formatPrice(this, mFlightPrice.getServiceFee()));
        mTotal.setText(StringUtil.formatPrice(this, mFlightPrice.getTotalPrice()));
        mTravelNumber.setText(mBusinessNumber);
        // Order total is the per-person total price times the passenger count, e.g. a total of
        // 1000 with 3 passengers gives 3000.
        mOrderPrice.setText(StringUtil.formatPrice(this, mFlightPrice.getTotalPrice() * mPassengerList.size()));
        mTripType.setText(R.string.business_travel);

        // Compares departure and arrival dates to flag arrivals on a later day; a positive count
        // such as 1 shows the badge with that number, while 0 hides it.
        int differentDay = TimeUtil.differentDays(
                TimeUtil.string2Date(mFlight.getDepartDate(), TimeUtil.DF_yyyy_MM_dd),
                TimeUtil.string2Date(mFlight.getArriveDate(), TimeUtil.DF_yyyy_MM_dd));
        if (differentDay > 0) {
            mDifferentDay.setText(getString(R.string.order_different_day, differentDay));
            mDifferentDay.setVisibility(View.VISIBLE);
        } else {
            mDifferentDay.setVisibility(View.GONE);
        }

        mPassengerRecycler.setHasFixedSize(true);
        mPassengerRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls with the enclosing page instead of on its
        // own; dividers are inset on the left by 80 dip converted to pixels and not on the right.
        mPassengerRecycler.setNestedScrollingEnabled(false);
        mPassengerRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorDivider)
                .margin(DisplayUtil.dip2px(this, 80), 0)
                .sizeResId(R.dimen.DIP_0_5)
                .build());
        mBookPassengerOrderAdapter = new BookPassengerOrderAdapter();
        mPassengerRecycler.setAdapter(mBookPassengerOrderAdapter);
        // The adapter is given the intent's list itself, the same list order() later submits.
        mBookPassengerOrderAdapter.setNewData(mPassengerList);
    }

    /**
     * Click handler for back, the ticket rule link and the create order button, wired through the
     * binding class.
     */
    @OnClick({R.id.back, R.id.ticket_rule, R.id.create_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ticket_rule:
                // Opens the domestic ticket rule sheet with the cabin class, ticket price and
                // change, refund and sign policies of the chosen fare.
                BottomSheetUtil.showTicketRuleDomestic(this, mFlightPrice.getCabinClass(),
                        mFlightPrice.getTicketPrice(), mFlightPrice.getChangePolicy(),
                        mFlightPrice.getRefundPolicy(), mFlightPrice.getSignPolicy());
                break;
            case R.id.create_order:
                // Ordering requires the rule checkbox to be ticked; otherwise a toast asks the
                // user to read the ticket rules and no request is sent.
                if (mHaveRead.isChecked()) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.warm_prompt)
                            .content(R.string.book_create_order_confirm)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The request is sent only after the user confirms in the
                                    // dialog.
                                    order();
                                }
                            })
                            .show();
                } else {
                    ToastUtil.showLong(getString(R.string.please_read, getString(R.string.book_read_ticket_rule)));
                }
                break;
        }
    }

    /**
     * Closes this screen when an order succeeds, including the one order() posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderSuccess(OrderSuccessEvent event) {
        finish();
    }

    /**
     * A rebook event also closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rebook(RebookEvent event) {
        finish();
    }

    @Override
    protected void release() {
        super.release();
        EventBus.getDefault().unregister(this);
        // Disposing here stops pending order callbacks from reaching a finished activity.
        if (mDisposableOrder != null && !mDisposableOrder.isDisposed()) {
            mDisposableOrder.dispose();
        }
    }

    /**
     * Submits the domestic order. An earlier request still running is disposed first so only one
     * result is handled; the observer shows a loading dialog while waiting, then routes on the
     * outcome.
     */
    private void order() {
        if (mDisposableOrder != null && !mDisposableOrder.isDisposed()) {
            mDisposableOrder.dispose();
        }

        Observer<HttpData<OrderPay>> observer = new ErrorObserver<HttpData<OrderPay>>(this) {
            @Override
            public void onStart(@io.reactivex.annotations.NonNull Disposable d) {
                // Kept so release() and the next order() call can cancel this request.
                mDisposableOrder = d;
                showLoadingDialog(getString(R.string.send_request), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
                // Only API errors whose code is in CODE_NEED_REFRESH_LIST close the screen, after
                // posting a refresh event for this fare's supplier type so the flight list
                // reloads; other failures leave the user here to retry.
                if (e instanceof APIException) {
                    APIException ex = (APIException) e;
                    if (APIConstants.CODE_NEED_REFRESH_LIST.contains(ex.getCode())) {
                        EventBus.getDefault().post(new RefreshFlightDataEvent(mFlightPrice.getSupplierType()));
                        finish();
                    }
                }
            }

            @Override
            public void onSuccess(HttpData<OrderPay> data) {
                dismissLoadingDialog();
                // Posted before navigating so other subscribers, and this activity's own
                // orderSuccess, react to the new order.
                EventBus.getDefault().post(new OrderSuccessEvent());

                // When payment is still needed the H5 pay URL opens in OrderPayActivity, flagged
                // as coming from booking; otherwise a success toast shows and the order list opens
                // with the domestic type.
                if (data.get().isNeedPay()) {
                    Intent intentPay = new Intent(BookOrderActivity.this, OrderPayActivity.class);
                    intentPay.putExtra(Constants.INTENT_KEY, data.get().getH5PayUrl());
                    intentPay.putExtra("is_from_book", true);
                    startActivity(intentPay);
                } else {
                    ToastUtil.showLong(getString(R.string.book_order_success));
                    Intent intent = new Intent(BookOrderActivity.this, OrderListActivity.class);
                    intent.putExtra(Constants.INTENT_KEY, APIConstants.TYPE_DOMESTIC);
                    startActivity(intent);
                }
                // Closes the booking screen in both branches.
                finish();
            }
        };

        // Sends every booking input collected in init; the observer above receives the result.
        HttpManager
                .getInstance()
                .domesticOrderCreate(observer, mBusinessNumber, mCityOrigin, mCityDestination,
                mPassengerList, mTripRule, mFlight, mFlightPrice);
    }
}
