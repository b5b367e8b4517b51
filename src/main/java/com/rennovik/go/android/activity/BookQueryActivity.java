/*
 * Queries and lists the flights for one day, in one of two modes picked by KEY_TYPE: booking a new
 * trip from passenger, cabin and city extras, or changing an existing Order. Every path that moves
 * the date (init, previous, next and the date picker result) goes through refreshDate, which
 * clamps the date and then calls queryList. queryList cancels any request still running, so only
 * the newest reply fills the adapter. In change mode, next and the date picker first wait for
 * queryTripRule to load a trip rule, which then replays the click. Tapping a flight opens
 * BookFlightActivity with the mode's data, and EventBus events from later screens reload or close
 * this screen.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.BookFlightAdapter;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.event.OrderSuccessEvent;
import com.rennovik.go.android.event.RebookEvent;
import com.rennovik.go.android.event.RefreshFlightDataEvent;
import com.rennovik.go.android.model.BusinessTripRule;
import com.rennovik.go.android.model.City;
import com.rennovik.go.android.model.Employee;
import com.rennovik.go.android.model.Flight;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.model.TripRule;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.SystemParamManager;
import com.rennovik.go.android.util.TimeUtil;
import com.rennovik.go.android.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookQueryActivity extends BaseActivity {

    /**
     * Extra key for the mode; the same value is forwarded to BookFlightActivity when a flight is
     * tapped.
     */
    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_CHANGE = 2;

    private static final int REQUEST_DATE_PICKER = 1;

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.order_info)
    ConstraintLayout mOrderInfo;
    @BindView(R.id.icon)
    AppCompatImageView mIcon;
    @BindView(R.id.start_time)
    AppCompatTextView mStartTime;
    @BindView(R.id.end_time)
    AppCompatTextView mEndTime;
    @BindView(R.id.origin)
    AppCompatTextView mOrigin;
    @BindView(R.id.destination)
    AppCompatTextView mDestination;
    @BindView(R.id.flight)
    AppCompatTextView mFlight;
    @BindView(R.id.order_date)
    AppCompatTextView mOrderDate;
    @BindView(R.id.order_price)
    AppCompatTextView mOrderPrice;
    @BindView(R.id.ticket_number)
    AppCompatTextView mTicketNumber;
    @BindView(R.id.previous)
    AppCompatTextView mPrevious;
    @BindView(R.id.date)
    AppCompatTextView mDate;
    @BindView(R.id.next)
    AppCompatTextView mNext;
    @BindView(R.id.time_sort)
    AppCompatTextView mTimeSort;
    @BindView(R.id.price_sort)
    AppCompatTextView mPriceSort;
    @BindView(R.id.list)
    RecyclerView mRecycler;

    /**
     * Taken once when the activity is created and used as the lower bound in refreshDate.
     */
    private Date mToday = new Date();
    /**
     * Latest bookable day. In booking mode it is set in init from the first passenger's rule; in
     * change mode it is set only after queryTripRule succeeds, and refreshDate does not check it
     * in that mode.
     */
    private Date mLastDay;
    private Date mQueryDate;
    /**
     * One of the BookFlightAdapter.Sort values; the sort buttons cycle it and refreshSortUI
     * applies it.
     */
    private int mSortType = BookFlightAdapter.Sort.DEFAULT;
    private int mType = TYPE_ORDER;

    //order change args
    private Order mOrder;

    //new booking args
    private String mBusinessNumber;
    private ArrayList<Employee> mPassengerList;
    private int mCabinClass;
    private City mCityOrigin;
    private City mCityDestination;

    private BookFlightAdapter mBookFlightAdapter;
    /**
     * Handle to the flight list request in flight; it is disposed before each new query and in
     * release.
     */
    private Disposable mDisposableList;
    private Disposable mDisposableTripRule;

    /**
     * Used in change mode only. It stays null until queryTripRule returns a rule with a positive
     * book time limit, and while it is null the next and date buttons fetch it instead of acting.
     */
    private TripRule mTripRule;

    @Override
    protected int getContentView() {
        return R.layout.activity_book_query;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in release, so the event handlers below only run while
        // this screen exists.
        EventBus.getDefault().register(this);

        // A missing type falls back to TYPE_ORDER.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_ORDER);

        if (TYPE_CHANGE == mType) {
            // Change mode needs the order extra; the order's depart date, parsed as yyyy-MM-dd,
            // becomes the first query date.
            mOrder = getIntent().getParcelableExtra(Constants.INTENT_KEY);
            mTitle.setText(getString(R.string.order_change_query, mOrder.getDepartCityName(), mOrder.getArriveCityName()));
            mQueryDate = TimeUtil.string2Date(mOrder.getDepartDate(), TimeUtil.DF_yyyy_MM_dd);

            mOrderInfo.setVisibility(View.VISIBLE);
            mOrderPrice.setText(StringUtil.formatPrice(this, mOrder.getTotalPrice()));
            mStartTime.setText(mOrder.getDepartTime());
            mEndTime.setText(mOrder.getArriveTime());
            mOrigin.setText(mOrder.getDepartCityName());
            mDestination.setText(mOrder.getArriveCityName());
            // The airline name and flight number are joined with no separator.
            mFlight.setText(mOrder.getAirlineName() + mOrder.getFlightNo());
            mOrderDate.setText(mOrder.getDepartDate());
            mTicketNumber.setText(getString(R.string.order_change_ticket_number, mOrder.getTicketNo()));
            // The icon path is the app's picture prefix plus the order's icon URL; the DATA
            // strategy keeps the downloaded source on disk, and dontTransform shows it without
            // transformation.
            GlideApp.with(this)
                    .load(App.getInstance().getPicPrefix() + mOrder.getAirlineIconUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontTransform()
                    .into(mIcon);
        } else {
            mBusinessNumber = getIntent().getStringExtra(BookOrderActivity.KEY_BUSINESS_NUMBER);
            mPassengerList = getIntent().getParcelableArrayListExtra(BookOrderActivity.KEY_PASSENGER_LIST);
            // The cabin class travels under KEY_TRIP_RULE and defaults to 1 when absent; the same
            // key carries it on to BookFlightActivity.
            mCabinClass = getIntent().getIntExtra(BookOrderActivity.KEY_TRIP_RULE, 1);
            mCityOrigin = getIntent().getParcelableExtra(BookOrderActivity.KEY_ORIGIN);
            mCityDestination = getIntent().getParcelableExtra(BookOrderActivity.KEY_DESTINATION);
            // A missing date extra means the current moment.
            mQueryDate = new Date(getIntent().getLongExtra(BookOrderActivity.KEY_DATE, new Date().getTime()));

            mTitle.setText(mCityOrigin.getChineseName() + "-" + mCityDestination.getChineseName());
            // Needs at least one passenger. The first passenger's trip rule sets how many months
            // ahead can be booked; a passenger without a rule gets 2, as the date picker below does.
            try {
                mLastDay = TimeUtil.monthAddNum(new Date(), mPassengerList.get(0).getTripRuleMonths(mType));
            } catch (Exception ex) {
                mLastDay = TimeUtil.monthAddNum(new Date(), Constants.DATE_RANGE_DOMESTIC);
            }
        }

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBookFlightAdapter = new BookFlightAdapter();
        mRecycler.setAdapter(mBookFlightAdapter);

        // Posted to the view's queue, so the first date check and flight query run after init and
        // setListener have returned.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                refreshDate();
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();

        mBookFlightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both modes send the type, the query date in milliseconds and the tapped flight;
                // change mode adds the order, and booking mode adds the business number,
                // passengers, cabin class and cities.
                Intent intent = new Intent(BookQueryActivity.this, BookFlightActivity.class);
                if (TYPE_CHANGE == mType) {
                    intent.putExtra(Constants.INTENT_KEY, mOrder);
                } else {
                    intent.putExtra(BookOrderActivity.KEY_BUSINESS_NUMBER, mBusinessNumber);
                    intent.putParcelableArrayListExtra(BookOrderActivity.KEY_PASSENGER_LIST, mPassengerList);
                    intent.putExtra(BookOrderActivity.KEY_TRIP_RULE, mCabinClass);
                    intent.putExtra(BookOrderActivity.KEY_ORIGIN, mCityOrigin);
                    intent.putExtra(BookOrderActivity.KEY_DESTINATION, mCityDestination);
                }
                intent.putExtra(KEY_TYPE, mType);
                intent.putExtra(BookOrderActivity.KEY_DATE, mQueryDate.getTime());
                // The position indexes the adapter's data in its current sort order.
                intent.putExtra(BookOrderActivity.KEY_FLIGHT, mBookFlightAdapter.getData().get(position));
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.back, R.id.previous, R.id.date, R.id.next, R.id.filter, R.id.time_sort, R.id.price_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.previous:
                // Steps back a day without any trip rule check; refreshDate then applies the lower
                // bound and reloads.
                mQueryDate = TimeUtil.dayAddNum(mQueryDate, -1);
                refreshDate();
                break;
            case R.id.date:
                // In change mode the first tap only loads the trip rule. It passes this view so
                // that the same click is replayed once the rule arrives.
                if (TYPE_CHANGE == mType && mTripRule == null) {
                    queryTripRule(mDate);
                } else {
                    Intent intent = new Intent(this, DatePickerActivity.class);
                    intent.putExtra(Constants.INTENT_KEY, mQueryDate.getTime());
                    try {
                        if (TYPE_CHANGE == mType) {
                            // Change mode uses the rule's book time limit as the picker's month
                            // range; booking mode uses the first passenger's trip rule months.
                            intent.putExtra(DatePickerActivity.KEY_MONTH_RANGE, mTripRule.getBookTimeLimit());
                        } else {
                            intent.putExtra(DatePickerActivity.KEY_MONTH_RANGE, mPassengerList.get(0).getTripRuleMonths(mType));
                        }
                    } catch (Exception ex) {
                        // Any exception while reading a range, such as an empty passenger list,
                        // falls back to Constants.DATE_RANGE_DOMESTIC.
                        intent.putExtra(DatePickerActivity.KEY_MONTH_RANGE, Constants.DATE_RANGE_DOMESTIC);
                    }
                    startActivityForResult(intent, REQUEST_DATE_PICKER);
                }
                break;
            case R.id.next:
                if (TYPE_CHANGE == mType && mTripRule == null) {
                    queryTripRule(mNext);
                } else {
                    // Steps forward a day; in booking mode refreshDate stops it at mLastDay.
                    mQueryDate = TimeUtil.dayAddNum(mQueryDate, 1);
                    refreshDate();
                }
                break;
            case R.id.time_sort:
                // cycles: time ascending (1) -> time descending (-1) -> unsorted (0)
                if (BookFlightAdapter.Sort.TIME_ASC == mSortType) {
                    mSortType = BookFlightAdapter.Sort.TIME_DESC;
                } else if (BookFlightAdapter.Sort.TIME_DESC == mSortType) {
                    mSortType = BookFlightAdapter.Sort.DEFAULT;
                } else {
                    mSortType = BookFlightAdapter.Sort.TIME_ASC;
                }
                // Sorting only reorders the flights already loaded; no new request is made.
                refreshSortUI();
                break;
            case R.id.price_sort:
                // cycles: price ascending (2) -> price descending (-2) -> unsorted (0)
                if (BookFlightAdapter.Sort.PRICE_ASC == mSortType) {
                    mSortType = BookFlightAdapter.Sort.PRICE_DESC;
                } else if (BookFlightAdapter.Sort.PRICE_DESC == mSortType) {
                    mSortType = BookFlightAdapter.Sort.DEFAULT;
                } else {
                    mSortType = BookFlightAdapter.Sort.PRICE_ASC;
                }
                refreshSortUI();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && REQUEST_DATE_PICKER == requestCode) {
            long time = data.getLongExtra(Constants.INTENT_KEY, 0L);
            // A missing or zero time leaves the date unchanged; a picked date still goes through
            // refreshDate's clamping.
            if (time > 0L) {
                mQueryDate = new Date(time);
                refreshDate();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderSuccess(OrderSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFlightData(RefreshFlightDataEvent event) {
        queryList(event.getFailureSupplierType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rebook(RebookEvent event) {
        queryList(null);
    }

    @Override
    protected void release() {
        super.release();
        EventBus.getDefault().unregister(this);
        if (mDisposableList != null && !mDisposableList.isDisposed()) {
            mDisposableList.dispose();
        }
        if (mDisposableTripRule != null && !mDisposableTripRule.isDisposed()) {
            mDisposableTripRule.dispose();
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        queryList(null);
    }

    private void refreshDate() {
        // If mQueryDate falls on today, or isBeforeDay(mToday, mQueryDate) holds, the date becomes
        // mToday and previous is disabled. For example, stepping back one day from tomorrow gives
        // today, which is the same day, so previous turns off.
        if (TimeUtil.isSameDay(mToday, mQueryDate)
                || TimeUtil.isBeforeDay(mToday, mQueryDate)) {
            mQueryDate = mToday;
            mPrevious.setEnabled(false);
        } else {
            mPrevious.setEnabled(true);
        }

        // The upper bound applies in booking mode only. On mLastDay's day, or when
        // isBeforeDay(mQueryDate, mLastDay) holds, the date becomes mLastDay and next is disabled;
        // in change mode next always stays enabled here.
        if (TYPE_CHANGE != mType && (TimeUtil.isSameDay(mLastDay, mQueryDate)
                || TimeUtil.isBeforeDay(mQueryDate, mLastDay))) {
            mQueryDate = mLastDay;
            mNext.setEnabled(false);
        } else {
            mNext.setEnabled(true);
        }

        mDate.setText(TimeUtil.date2String(mQueryDate, TimeUtil.DF_BOOK_QUERY));

        // Every date change ends in a fresh query with no supplier type to exclude.
        queryList(null);
    }

    private void refreshSortUI() {
        // Shows the active sort's label and icon on its own button and resets the other button to
        // its neutral label and icon; the default case resets both buttons.
        switch (mSortType) {
            case BookFlightAdapter.Sort.TIME_ASC:
                mTimeSort.setText(R.string.book_time_asc);
                mPriceSort.setText(R.string.book_price_sort);
                mTimeSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book_time_asc, 0, 0);
                mPriceSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book_price, 0, 0);
                break;
            case BookFlightAdapter.Sort.TIME_DESC:
                mTimeSort.setText(R.string.book_time_desc);
                mPriceSort.setText(R.string.book_price_sort);
                mTimeSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book_time_desc, 0, 0);
                mPriceSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book_price, 0, 0);
                break;
            case BookFlightAdapter.Sort.PRICE_ASC:
                mTimeSort.setText(R.string.book_time_sort);
                mPriceSort.setText(R.string.book_price_asc);
                mTimeSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book_time, 0, 0);
                mPriceSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book_price_asc, 0, 0);
                break;
            case BookFlightAdapter.Sort.PRICE_DESC:
                mTimeSort.setText(R.string.book_time_sort);
                mPriceSort.setText(R.string.book_price_desc);
                mTimeSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book_time, 0, 0);
                mPriceSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book_price_desc, 0, 0);
                break;
            default:
                mTimeSort.setText(R.string.book_time_sort);
                mPriceSort.setText(R.string.book_price_sort);
                mTimeSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book_time, 0, 0);
                mPriceSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book_price, 0, 0);
                break;
        }

        // Reorders the loaded flights, then jumps to the top so the first flight in the new order
        // is visible.
        mBookFlightAdapter.sort(mSortType);

        mRecycler.scrollToPosition(0);
    }

    private void queryList(String failureSupplierType) {
        // Cancels the previous request, so a slow reply for an earlier date cannot overwrite the
        // list for the new date.
        if (mDisposableList != null && !mDisposableList.isDisposed()) {
            mDisposableList.dispose();
        }

        Observer<HttpData<ArrayList<Flight>>> observer = new ErrorObserver<HttpData<ArrayList<Flight>>>(this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                // The handle is stored when the request starts; this is the handle that the next
                // query and release cancel.
                mDisposableList = d;
                setAdapterLoading(mBookFlightAdapter);
            }

            @Override
            public void onFailed(Throwable e) {
                setAdapterError(mBookFlightAdapter, getString(R.string.load_error_flight));
            }

            @Override
            public void onSuccess(HttpData<ArrayList<Flight>> data) {
                // A null or empty list shows the no-data state instead of an empty list.
                if (data.get() == null || data.get().isEmpty()) {
                    setAdapterNoData(mBookFlightAdapter, getString(R.string.no_data_flight));
                } else {
                    mBookFlightAdapter.setNewData(data.get());
                }
            }
        };
        // Change mode queries with the order's cities, grades, company, supplier type, protocol
        // price, flight number and travel id.
        if (TYPE_CHANGE == mType) {
            HttpManager.getInstance().flightList(observer, APIConstants.QUERY_TYPE_CHANGE,
                    mOrder.getDepartCityCode(),
                    mOrder.getArriveCityCode(),
                    TimeUtil.date2String(mQueryDate, TimeUtil.DF_yyyy_MM_dd),
                    mOrder.getTopGrades(),
                    mOrder.getTravelEmployeeCompanyCode(),
                    mOrder.getSupplierType(),
                    mOrder.getProtocolPrice(),
                    mOrder.getFlightNo(),
                    mOrder.getTravelId(),
                    failureSupplierType
            );
        } else {
            // Booking mode sends the cabin class and the first passenger's selected organization
            // company code. The code is left as an empty string when that lookup throws, and null
            // is passed for the four order-only arguments.
            String companyCode = "";
            try {
                companyCode = mPassengerList.get(0).selectOrganization().getCompanyCode();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            HttpManager.getInstance().flightList(observer, APIConstants.QUERY_TYPE_NOR,
                    mCityOrigin.getCode(),
                    mCityDestination.getCode(),
                    TimeUtil.date2String(mQueryDate, TimeUtil.DF_yyyy_MM_dd),
                    mCabinClass,
                    companyCode,
                    null,
                    null,
                    null,
                    null,
                    failureSupplierType
            );
        }
    }

    /**
     * Loads the change-mode trip rule for the order's travelling employee and company, showing a
     * loading dialog until a reply arrives. The view is the button that was tapped, so that click
     * can be replayed on success.
     */
    private void queryTripRule(View view) {
        if (mDisposableTripRule != null && !mDisposableTripRule.isDisposed()) {
            mDisposableTripRule.dispose();
        }
        Observer<HttpData<BusinessTripRule>> observer = new ErrorObserver<HttpData<BusinessTripRule>>(this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableTripRule = d;
                showLoadingDialog(getString(R.string.request_trip_rule));
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<BusinessTripRule> data) {
                dismissLoadingDialog();
                // A rule is accepted only when the domestic rule exists and its book time limit is
                // above zero. Otherwise the system tip is shown and mTripRule stays null, so the
                // next tap asks again.
                if (data != null && data.get() != null && data.get().getDomesticTripRule() != null
                        && data.get().getDomesticTripRule().getBookTimeLimit() > 0) {
                    mTripRule = data.get().getDomesticTripRule();
                    // The latest bookable day becomes now plus the limit in months, for example
                    // three months ahead for a limit of 3.
                    mLastDay = TimeUtil.monthAddNum(new Date(), mTripRule.getBookTimeLimit());
                    // repeat the click that was waiting for the trip rule
                    onViewClicked(view);
                } else {
                    ToastUtil.showLong(SystemParamManager.getInstance().getNoTripRuleTips());
                }
            }
        };
        HttpManager.getInstance().queryTripRule(observer, mOrder.getTravelEmployeeCode(),
                mOrder.getTravelEmployeeCompanyCode());
    }

}
