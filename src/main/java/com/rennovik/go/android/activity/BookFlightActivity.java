/*
 * Shows one flight's details and its list of fares, then passes the chosen fare on to the next
 * screen. init reads the launch intent in one of two modes: change mode takes an existing order,
 * and any other type takes the booking context (business number, passengers, trip rule, cities).
 * Both modes take the query date and the flight. setListener wires fare taps, which build a new
 * intent carrying that same state plus the selected price, so it relies on init having already
 * created the price adapter. A cabin filter dialog narrows the fare list, and three bus events
 * close the screen.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.BookFlightPriceAdapter;
import com.rennovik.go.android.adapter.FilterCabinAdapter;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.event.OrderSuccessEvent;
import com.rennovik.go.android.event.RebookEvent;
import com.rennovik.go.android.event.RefreshFlightDataEvent;
import com.rennovik.go.android.model.City;
import com.rennovik.go.android.model.Employee;
import com.rennovik.go.android.model.Flight;
import com.rennovik.go.android.model.FlightPrice;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.util.BottomSheetUtil;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.TimeUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookFlightActivity extends BaseActivity {
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.date)
    AppCompatTextView mDate;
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
    @BindView(R.id.list)
    RecyclerView mRecycler;
    @BindView(R.id.cabin_class)
    AppCompatTextView mCabinClass;
    /**
     * Created lazily on the first cabin tap and reused afterwards, so its filter list is built
     * only once from the flight's prices.
     */
    private BottomSheetDialog mCabinDialog;
    private BookFlightPriceAdapter mBookFlightPriceAdapter;
    private Flight mFlight;
    /**
     * Order mode is the default when the intent carries no type; only TYPE_CHANGE switches to the
     * order-change flow.
     */
    private int mType = BookQueryActivity.TYPE_ORDER;
    private String mBusinessNumber;
    private ArrayList<Employee> mPassengerList;
    private int mTripRule;
    private City mCityOrigin;
    private City mCityDestination;
    private Date mQueryDate;
    /**
     * Set only in change mode; order mode fills the booking fields above instead, while the query
     * date and flight are read in both modes.
     */
    private Order mOrder;

    @Override
    protected int getContentView() {
        return R.layout.activity_book_flight;
    }

    @Override
    protected void init() {
        // Pairs with the unregister call in release; without it the three subscriber methods below
        // never run.
        EventBus.getDefault().register(this);
        mType = getIntent().getIntExtra(BookQueryActivity.KEY_TYPE, BookQueryActivity.TYPE_ORDER);
        if (BookQueryActivity.TYPE_CHANGE == mType) {
            // In change mode the title comes from the order's city names and the City fields stay
            // null; the fare click checks mType the same way, so those nulls are never forwarded.
            mOrder = getIntent().getParcelableExtra(Constants.INTENT_KEY);
            mTitle.setText(mOrder.getDepartCityName() + "-" + mOrder.getArriveCityName());
        } else {
            mBusinessNumber = getIntent().getStringExtra(BookOrderActivity.KEY_BUSINESS_NUMBER);
            mPassengerList = getIntent().getParcelableArrayListExtra(BookOrderActivity.KEY_PASSENGER_LIST);
            // A missing trip rule falls back to 1.
            mTripRule = getIntent().getIntExtra(BookOrderActivity.KEY_TRIP_RULE, 1);
            mCityOrigin = getIntent().getParcelableExtra(BookOrderActivity.KEY_ORIGIN);
            mCityDestination = getIntent().getParcelableExtra(BookOrderActivity.KEY_DESTINATION);


            mTitle.setText(mCityOrigin.getChineseName() + "-" + mCityDestination.getChineseName());
        }
        // Falls back to the current time when no date extra is present; the value is passed on
        // again as epoch millis when a fare is tapped.
        mQueryDate = new Date(getIntent().getLongExtra(BookOrderActivity.KEY_DATE, new Date().getTime()));
        // mFlight must be non-null: its price list feeds both the fare adapter and the cabin
        // filter.
        mFlight = getIntent().getParcelableExtra(BookOrderActivity.KEY_FLIGHT);


        mDate.setText(TimeUtil.date2String(mQueryDate, TimeUtil.DF_BOOK) + " " + TimeUtil.getChineseWeek(mQueryDate));

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorDivider)
                .marginResId(R.dimen.DIP_16)
                .sizeResId(R.dimen.DIP_0_5)
                .build());

        // The adapter receives the flight's full price list; the cabin filter later narrows what
        // it shows through the adapter's Filter.
        mBookFlightPriceAdapter = new BookFlightPriceAdapter(mFlight.getPriceList());
        mRecycler.setAdapter(mBookFlightPriceAdapter);

        mStartTime.setText(mFlight.getDepartTime());
        mEndTime.setText(mFlight.getArriveTime());
        mFlyTime.setText(mFlight.getFlyTimeStopover());
        mFrom.setText(mFlight.getDepartAirportName() + StringUtil.null2Length0(mFlight.getDepartTerminal()));
        mTo.setText(mFlight.getArriveAirportName() + StringUtil.null2Length0(mFlight.getArriveTerminal()));
        mFlightInfo.setText(getString(R.string.book_flight_info, mFlight.getAirlineName(), mFlight.getFlightNo(), mFlight.getPlaneMode()));

        mMeal.setVisibility(mFlight.isHaveMeal() ? View.VISIBLE : View.GONE);

        if (mFlight.isShareFlight()) {
            mShare.setVisibility(View.VISIBLE);
            mActualCarrier.setText(getString(R.string.book_actual_carrier,
                    StringUtil.null2Length0(mFlight.getShareAirlineName()) + mFlight.getShareFlightNo()));
            mActualCarrier.setVisibility(View.VISIBLE);
        } else {
            mShare.setVisibility(View.GONE);
            mActualCarrier.setVisibility(View.GONE);
        }

        // Compares only the calendar dates of departure and arrival; a positive difference shows
        // the label with that count, and zero or a negative value hides it.
        int differentDay = TimeUtil.differentDays(TimeUtil.string2Date(mFlight.getDepartDate(), TimeUtil.DF_yyyy_MM_dd),
                TimeUtil.string2Date(mFlight.getArriveDate(), TimeUtil.DF_yyyy_MM_dd));
        if (differentDay > 0) {
            mDifferentDay.setText(getString(R.string.order_different_day, differentDay));
            mDifferentDay.setVisibility(View.VISIBLE);
        } else {
            mDifferentDay.setVisibility(View.GONE);
        }
        // The icon URL is the app-wide picture prefix joined to the flight's icon path; the
        // application context keeps the load from being bound to this activity, DATA caches the
        // fetched source, and dontTransform skips Glide's default scaling.
        GlideApp
                .with(getApplicationContext())
                .load(App.getInstance().getPicPrefix() + mFlight.getAirlineIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into(mIcon);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A fare tap opens the next screen, and a rule tap shows that fare's ticket policies in a
        // bottom sheet.
        mBookFlightPriceAdapter.setOnItemClickLister(new BookFlightPriceAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(FlightPrice flightPrice) {
                Intent intent;
                // Change mode forwards only the order, flight and price; order mode sends back
                // every extra this screen received, plus the chosen price, so BookOrderActivity
                // gets the full booking context.
                if (BookQueryActivity.TYPE_CHANGE == mType) {
                    intent = new Intent(BookFlightActivity.this, OrderDetailActivity.class);
                    intent.putExtra(Constants.INTENT_KEY, mOrder);
                    intent.putExtra(OrderDetailActivity.KEY_TYPE, OrderDetailActivity.TYPE_CHANGE);
                    intent.putExtra(OrderDetailActivity.KEY_FLIGHT, mFlight);
                    intent.putExtra(OrderDetailActivity.KEY_PRICE, flightPrice);
                } else {
                    intent = new Intent(BookFlightActivity.this, BookOrderActivity.class);
                    intent.putExtra(BookOrderActivity.KEY_BUSINESS_NUMBER, mBusinessNumber);
                    intent.putParcelableArrayListExtra(BookOrderActivity.KEY_PASSENGER_LIST, mPassengerList);
                    intent.putExtra(BookOrderActivity.KEY_TRIP_RULE, mTripRule);
                    intent.putExtra(BookOrderActivity.KEY_ORIGIN, mCityOrigin);
                    intent.putExtra(BookOrderActivity.KEY_DESTINATION, mCityDestination);
                    // Sent as millis to match the getLongExtra read in init.
                    intent.putExtra(BookOrderActivity.KEY_DATE, mQueryDate.getTime());

                    intent.putExtra(BookOrderActivity.KEY_FLIGHT, mFlight);
                    intent.putExtra(BookOrderActivity.KEY_PRICE, flightPrice);
                }
                startActivity(intent);
            }

            @Override
            public void onRuleClick(FlightPrice flightPrice) {
                BottomSheetUtil.showTicketRuleDomestic(
                        BookFlightActivity.this,
                        flightPrice.getCabinClass(),
                        flightPrice.getTicketPrice(),
                        flightPrice.getChangePolicy(),
                        flightPrice.getRefundPolicy(),
                        flightPrice.getSignPolicy());
            }
        });
    }

    @OnClick({R.id.back, R.id.cabin_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cabin_class:
                // Built on the first tap only; later taps show the same dialog again, with the
                // filter list it was built with.
                if (mCabinDialog == null) {
                    mCabinDialog = BottomSheetUtil.showCabinClass(this, getFilterCabinAdapter());
                }
                mCabinDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Each of these three events simply closes this screen; they are delivered on the main thread
     * because finish must run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderSuccess(OrderSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFlightData(RefreshFlightDataEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rebook(RebookEvent event) {
        finish();
    }

    @Override
    protected void release() {
        super.release();
        // Unregistering here stops the bus from holding on to this activity after it is released.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Collects distinct cabin classes in first-seen order, then adds the "unlimited" label last;
     * for prices with cabins Y, F, Y, C the list is Y, F, C, unlimited.
     */
    private FilterCabinAdapter getFilterCabinAdapter() {
        ArrayList<String> filterList = new ArrayList<>();
        for (FlightPrice flightPrice : mFlight.getPriceList()) {
            if (!filterList.contains(flightPrice.getCabinClass())) {
                filterList.add(flightPrice.getCabinClass());
            }
        }
        filterList.add(getString(R.string.cabin_class_unlimited));
        FilterCabinAdapter filterCabinAdapter = new FilterCabinAdapter(filterList);
        filterCabinAdapter.setOnItemClickLister(new FilterCabinAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(String filter) {
                if (mBookFlightPriceAdapter != null) {
                    // Choosing the unlimited label passes null to the adapter's filter; any other
                    // entry filters by that cabin string. Either way the chosen text appears on
                    // the cabin button.
                    if (getString(R.string.cabin_class_unlimited).equals(filter)) {
                        mBookFlightPriceAdapter.getFilter().filter(null);
                    } else {
                        mBookFlightPriceAdapter.getFilter().filter(filter);
                    }
                }
                mCabinClass.setText(filter);
                if (mCabinDialog != null && mCabinDialog.isShowing()) {
                    // hide rather than dismiss keeps the same dialog instance for the next tap.
                    mCabinDialog.hide();
                }
            }
        });
        return filterCabinAdapter;
    }
}
