/*
 * Starts a business flight booking. In domestic mode it gathers passengers, origin and destination
 * cities and a date, then opens a flight query screen. In international mode it gathers typed
 * cities, or a trip title and notes, then submits an itinerary request to the server. At start it
 * loads the traveller list over HTTP, shows the checked travellers, and takes the cabin rule and
 * date window from the first shown passenger. Child screens for date, city, passenger, passenger
 * detail and business application reply through onActivityResult, keyed by request code, and
 * checkForm gates every query or submit.
 */
package com.rennovik.go.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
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
import com.rennovik.go.android.adapter.BookPassengerAdapter;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.event.OrderSuccessEvent;
import com.rennovik.go.android.model.City;
import com.rennovik.go.android.model.Employee;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.TravelEmployee;
import com.rennovik.go.android.util.CityManager;
import com.rennovik.go.android.util.SharedPreferencesUtil;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.SystemParamManager;
import com.rennovik.go.android.util.TimeUtil;
import com.rennovik.go.android.util.ToastUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passenger state is kept in two places: mAllPassengerList holds every traveller the server
 * returned, with checked flags, and the adapter holds only the checked subset in the same order.
 * The adapter's first item drives the cabin rule, the date window and the form checks.
 */
public class BookActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them.
     */
    private static final int REQUEST_SELECT_BUSINESS = 1;
    private static final int REQUEST_TRAVELER = 2;
    private static final int REQUEST_VIEW_INFO = 3;
    private static final int REQUEST_CITY_PICKER_ORIGIN = 4;
    private static final int REQUEST_CITY_PICKER_DESTINATION = 5;
    private static final int REQUEST_DATE_PICKER = 6;

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.trip_type)
    SegmentTabLayout mTripType;
    @BindView(R.id.select_business_trip)
    AppCompatTextView mSelectBusinessTrip;
    @BindView(R.id.list)
    RecyclerView mRecycler;
    @BindView(R.id.mode)
    AppCompatTextView mMode;
    @BindView(R.id.origin)
    AppCompatEditText mOrigin;
    @BindView(R.id.destination)
    AppCompatEditText mDestination;
    @BindView(R.id.item_city)
    LinearLayout mItemCity;
    @BindView(R.id.trip_title)
    AppCompatEditText mTripTitle;
    @BindView(R.id.item_trip_title)
    LinearLayout mItemTripTitle;
    @BindView(R.id.remark)
    AppCompatEditText mRemark;
    @BindView(R.id.remark_label)
    AppCompatTextView mRemarkLabel;
    @BindView(R.id.remark_layout)
    LinearLayout mRemarkLayout;
    @BindView(R.id.date)
    AppCompatTextView mDate;
    @BindView(R.id.week)
    AppCompatTextView mWeek;
    @BindView(R.id.action)
    AppCompatButton mAction;

    /**
     * 国内机票查询还是国际机票提交
     */
    private int mType;
    /**
     * Departure date shown by setDate; it is saved only on a domestic query, so the next visit can
     * reuse it.
     */
    private Date mQueryDate;
    private BookPassengerAdapter mPassengerAdapter;
    /**
     * All travellers, with isChecked marking who is shown; null until the traveller load succeeds,
     * so loops over it read its size through a null check.
     */
    private ArrayList<Employee> mAllPassengerList;
    /**
     * Business application number returned by BusinessTripSelectActivity; null until one is
     * picked, which checkForm rejects only when the first passenger needs an application.
     */
    private String mBusinessNumber;
    private City mCityOrigin;
    private City mCityDestination;
    /**
     * Cabin rule of the first shown passenger, set by checkCabin; APIConstants.TRIP_RULE_NO when
     * no passenger is shown or the rule cannot be read.
     */
    private int mTripRule;
    /**
     * Both subscriptions are kept so a repeated request, or release, can dispose a call that is
     * still running.
     */
    private Disposable mDisposableList;
    private Disposable mDisposableSubmit;


    @Override
    protected int getContentView() {
        return R.layout.activity_book;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        // Without the extra, the screen falls back to the domestic query mode.
        mType = getIntent().getIntExtra(Constants.INTENT_KEY, APIConstants.TYPE_DOMESTIC);
        if (APIConstants.TYPE_DOMESTIC == mType) {
            //机票查询
            mTitle.setText(R.string.book_domestic);
            // Cities come from the shared CityManager, so the last pair chosen carries over
            // between visits; a null city shows an empty field.
            mCityOrigin = CityManager.getInstance().getCityOrigin();
            mOrigin.setHint(R.string.book_select_origin);
            mOrigin.setText(null == mCityOrigin ? "" : mCityOrigin.getChineseName());
            //禁用自带的键盘，避免干扰点击事件
            mOrigin.setFocusable(false);
            mOrigin.setFocusableInTouchMode(false);
            // With no key listener the field cannot be typed into, and a click opens the city
            // picker instead.
            mOrigin.setKeyListener(null);
            mCityDestination = CityManager.getInstance().getCityDestination();
            mDestination.setHint(R.string.book_select_destination);
            mDestination.setText(null == mCityDestination ? "" : mCityDestination.getChineseName());
            mDestination.setFocusable(false);
            mDestination.setFocusableInTouchMode(false);
            mDestination.setKeyListener(null);
            mRemarkLayout.setVisibility(View.GONE);
            mAction.setText(R.string.query);
        } else {
            //国际机票提交行程单
            mTitle.setText(R.string.book_international);
            // International cities are typed by hand, so the fields stay editable, and the
            // trip-type tabs choose between a single trip and multiple cities.
            String[] tabs = getResources().getStringArray(R.array.array_book_trip_type);
            mTripType.setTabData(tabs);
            mTripType.setVisibility(View.VISIBLE);
            mOrigin.setHint(R.string.book_input_origin);
            mOrigin.setBackgroundColor(Color.TRANSPARENT);
            mDestination.setHint(R.string.book_input_destination);
            mDestination.setBackgroundColor(Color.TRANSPARENT);
            mRemarkLayout.setVisibility(View.VISIBLE);
            // The remark box can scroll inside a scrolling parent: each touch asks the parent not
            // to intercept, and ACTION_UP hands interception back. Returning false lets the
            // EditText still handle the event itself.
            mRemark.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });
            mAction.setText(R.string.submit);
        }
        // A stored 0 means no date was ever saved, so the date becomes tomorrow; otherwise the
        // saved date is kept unless the check below finds it has passed.
        long time = (long) SharedPreferencesUtil.getData(this, Constants.SP_QUERY_DATE, 0L);
        if (time <= 0) {
            mQueryDate = TimeUtil.dayAddNum(new Date(), 1);
        } else {
            Date queryDate = new Date(time);
            if (TimeUtil.isBeforeDay(new Date(), queryDate)) {
                //当前日期在查询日期未来,表明查询日期应该是过去的；设置为明天
                mQueryDate = TimeUtil.dayAddNum(new Date(), 1);
            } else {
                mQueryDate = queryDate;
            }
        }
        // setDate must follow the date choice so both labels match mQueryDate.
        setDate();
        mRecycler.setHasFixedSize(true);
        // Nested scrolling off lets the passenger list move with its scrolling parent rather than
        // on its own.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mPassengerAdapter = new BookPassengerAdapter();
        mRecycler.setAdapter(mPassengerAdapter);
        // The list starts empty; passengers arrive from queryTravelEmployee.
        mPassengerAdapter.setNewData(null);
        // Posting to the view's queue starts the traveller load after init and the rest of this
        // setup pass have run, rather than inside init.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                queryTravelEmployee();
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        mPassengerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (R.id.modify == view.getId()) {
                    Intent intent = new Intent(BookActivity.this, BookPassengerInfoActivity.class);
                    // Opens the detail screen for this passenger; the edited copy comes back under
                    // REQUEST_VIEW_INFO.
                    intent.putExtra(Constants.INTENT_KEY, mPassengerAdapter.getData().get(position));
                    startActivityForResult(intent, REQUEST_VIEW_INFO);
                } else if (R.id.change == view.getId()) {
                    Intent intent = new Intent(BookActivity.this, BookPassengerSelectActivity.class);
                    // Passes the whole list with its checked flags so the picker shows the current
                    // choice; the reply replaces mAllPassengerList through refreshPassengerList.
                    intent.putParcelableArrayListExtra(Constants.INTENT_KEY, mAllPassengerList);
                    startActivityForResult(intent, REQUEST_TRAVELER);
                } else if (R.id.delete == view.getId()) {
                    // The entry with the same code in the full list is unchecked so the picker
                    // shows this passenger as unselected next time. The passenger is then removed
                    // from the shown list, and checkCabin recomputes the rule, since deleting
                    // position 0 makes another passenger first.
                    Employee passenger = mPassengerAdapter.getData().get(position);
                    int listSize = null == mAllPassengerList ? 0 : mAllPassengerList.size();
                    for (int i = 0; i < listSize; i++) {
                        if (passenger.getCode().equals(mAllPassengerList.get(i).getCode())) {
                            mAllPassengerList.get(i).setChecked(false);
                            break;
                        }
                    }
                    mPassengerAdapter.getData().remove(position);
                    mPassengerAdapter.notifyDataSetChanged();
                    checkCabin();
                }
            }
        });

        // Tab 0 shows the origin and destination row, and any other tab shows the trip title row.
        // checkForm and internationalSubmit read the same current tab, so the form that is shown
        // is the one checked and sent. Reselecting a tab does nothing.
        mTripType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    //城市单程
                    mItemCity.setVisibility(View.VISIBLE);
                    mItemTripTitle.setVisibility(View.GONE);
                    mRemarkLabel.setText(R.string.book_suggest_single);
                    mRemark.setHint(R.string.book_suggest_hint_single);
                } else {
                    //多城市多点
                    mItemCity.setVisibility(View.GONE);
                    mItemTripTitle.setVisibility(View.VISIBLE);
                    mRemarkLabel.setText(R.string.book_suggest_multi);
                    mRemark.setHint(R.string.book_suggest_hint_multi);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick({R.id.back, R.id.action, R.id.select_date, R.id.origin, R.id.destination, R.id.btn_switch, R.id.select_business_trip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.action:
                // The button is disabled while the form is checked and the next step is launched,
                // then enabled again. In international mode dialog.show returns at once, so the
                // button is enabled again before the user answers the dialog.
                mAction.setClickable(false);
                mAction.setEnabled(false);
                if (checkForm()) {
                    if (APIConstants.TYPE_DOMESTIC == mType) {
                        //保存查询日期
                        SharedPreferencesUtil.saveData(this, Constants.SP_QUERY_DATE, mQueryDate.getTime());
                        // The query screen receives the business number, the shown passengers, the
                        // cabin rule, both City objects and the date in epoch milliseconds, under
                        // BookOrderActivity's keys.
                        Intent intent = new Intent(this, BookQueryActivity.class);
                        intent.putExtra(BookQueryActivity.KEY_TYPE, BookQueryActivity.TYPE_ORDER);
                        intent.putExtra(BookOrderActivity.KEY_BUSINESS_NUMBER, mBusinessNumber);
                        intent.putParcelableArrayListExtra(BookOrderActivity.KEY_PASSENGER_LIST, (ArrayList<? extends Parcelable>) mPassengerAdapter.getData());
                        intent.putExtra(BookOrderActivity.KEY_TRIP_RULE, mTripRule);
                        intent.putExtra(BookOrderActivity.KEY_ORIGIN, mCityOrigin);
                        intent.putExtra(BookOrderActivity.KEY_DESTINATION, mCityDestination);
                        intent.putExtra(BookOrderActivity.KEY_DATE, mQueryDate.getTime());
                        startActivity(intent);
                    } else {
                        //international
                        MaterialDialog dialog = new MaterialDialog.Builder(this)
                                .title(R.string.warm_prompt)
                                .content(R.string.book_tips_international_submit)
                                .negativeText(R.string.cancel)
                                .positiveText(R.string.continue_operate)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Submission starts only after the user confirms;
                                        // cancelling leaves the form as it was.
                                        internationalSubmit();
                                    }
                                })
                                .build();
                        dialog.show();
                    }
                }
                mAction.setClickable(true);
                mAction.setEnabled(true);
                break;
            case R.id.select_date:
                Intent intent = new Intent(this, DatePickerActivity.class);
                intent.putExtra(Constants.INTENT_KEY, mQueryDate.getTime());
                try {
                    // The picker's month range comes from the first passenger's rule for this
                    // mode. Any exception while reading it, such as when no passenger is shown,
                    // falls back to the per-mode default.
                    intent.putExtra(DatePickerActivity.KEY_MONTH_RANGE, mPassengerAdapter.getItem(0).getTripRuleMonths(mType));
                } catch (Exception e) {
                    //默认,国内机票（机票查询）为2个月，国际机票（行程单提交）为3个月
                    intent.putExtra(DatePickerActivity.KEY_MONTH_RANGE, APIConstants.TYPE_DOMESTIC == mType ? Constants.DATE_RANGE_DOMESTIC : Constants.DATE_RANGE_INTERNATIONAL);
                }
                startActivityForResult(intent, REQUEST_DATE_PICKER);
                break;
            case R.id.origin:
                //出发地：仅查询的时候可以选择
                if (APIConstants.TYPE_DOMESTIC == mType) {
                    Intent cityPickerIntent = new Intent(this, CityPickerActivity.class);
                    cityPickerIntent.putExtra(Constants.INTENT_KEY, mCityOrigin);
                    startActivityForResult(cityPickerIntent, REQUEST_CITY_PICKER_ORIGIN);
                }
                break;
            case R.id.destination:
                //目的地：仅查询的时候可以选择
                if (APIConstants.TYPE_DOMESTIC == mType) {
                    Intent cityPickerIntent = new Intent(this, CityPickerActivity.class);
                    cityPickerIntent.putExtra(Constants.INTENT_KEY, mCityDestination);
                    startActivityForResult(cityPickerIntent, REQUEST_CITY_PICKER_DESTINATION);
                }
                break;
            case R.id.btn_switch:
                // Domestic mode swaps the City objects, redraws both fields and stores the swapped
                // pair in CityManager so later visits keep it.
                if (APIConstants.TYPE_DOMESTIC == mType) {
                    City tempCity = mCityDestination;
                    mCityDestination = mCityOrigin;
                    mCityOrigin = tempCity;
                    mOrigin.setText(null == mCityOrigin ? "" : mCityOrigin.getChineseName());
                    mDestination.setText(null == mCityDestination ? "" : mCityDestination.getChineseName());
                    CityManager.getInstance().setCityOrigin(mCityOrigin);
                    CityManager.getInstance().setCityDestination(mCityDestination);
                } else {
                    //国际机票
                    String temp = mDestination.getText().toString();
                    // Only the typed text is swapped; for example, origin "A" and destination "B"
                    // become "B" and "A".
                    mDestination.setText(mOrigin.getText().toString());
                    mOrigin.setText(temp);
                }
                break;
            case R.id.select_business_trip:
                //选择出差申请单
                Intent businessTripIntent = new Intent(this, BusinessTripSelectActivity.class);
                // Passes mType to the picker; the chosen number comes back under
                // REQUEST_SELECT_BUSINESS.
                businessTripIntent.putExtra(Constants.INTENT_KEY, mType);
                startActivityForResult(businessTripIntent, REQUEST_SELECT_BUSINESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so a picker closed without a choice changes nothing
        // here.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_SELECT_BUSINESS == requestCode) {
                //出差申请单
                mBusinessNumber = data.getStringExtra(Constants.INTENT_KEY);
                // The label is built from a format string that holds the chosen number.
                mSelectBusinessTrip.setText(getString(R.string.book_business_number, mBusinessNumber));
            } else if (REQUEST_TRAVELER == requestCode) {
                //选择乘机人
                ArrayList<Employee> passengerList = data.getParcelableArrayListExtra(Constants.INTENT_KEY);
                refreshPassengerList(passengerList);
            } else if (REQUEST_VIEW_INFO == requestCode) {
                //更新当前乘机人数据
                final Employee passenger = data.getParcelableExtra(Constants.INTENT_KEY);
                if (null != passenger) {
                    int listSize = null == mAllPassengerList ? 0 : mAllPassengerList.size();
                    // The edited passenger replaces the entry with the same code at the same
                    // index, which keeps the picker's order. The adapter's copy is then updated,
                    // and the rule is recomputed because the first passenger may have changed.
                    for (int i = 0; i < listSize; i++) {
                        //不管是否发生修改,均更新到默认数据
                        if (passenger.getCode().equals(mAllPassengerList.get(i).getCode())) {
                            mAllPassengerList.remove(i);
                            mAllPassengerList.add(i, passenger);
                            break;
                        }
                    }
                    mPassengerAdapter.update(passenger);
                    checkCabin();
                }
            } else if (REQUEST_CITY_PICKER_ORIGIN == requestCode) {
                mCityOrigin = data.getParcelableExtra(Constants.INTENT_KEY);
                if (null != mCityOrigin) {
                    mOrigin.setText(mCityOrigin.getChineseName());
                    // The picked city is stored in CityManager so later visits start with it.
                    CityManager.getInstance().setCityOrigin(mCityOrigin);
                }
            } else if (REQUEST_CITY_PICKER_DESTINATION == requestCode) {
                mCityDestination = data.getParcelableExtra(Constants.INTENT_KEY);
                if (null != mCityDestination) {
                    mDestination.setText(mCityDestination.getChineseName());
                    // The destination follows the same rule as the origin above.
                    CityManager.getInstance().setCityDestination(mCityDestination);
                }
            } else if (REQUEST_DATE_PICKER == requestCode) {
                // A missing or zero time leaves the current date unchanged.
                long time = data.getLongExtra(Constants.INTENT_KEY, 0);
                if (time > 0) {
                    mQueryDate = new Date(time);
                    setDate();
                }
            }
        }
    }

    /**
     * Registered in init and unregistered in release; any OrderSuccessEvent posted on the default
     * bus closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderSuccess(OrderSuccessEvent event) {
        finish();
    }

    @Override
    protected void release() {
        super.release();
        EventBus.getDefault().unregister(this);
        // Disposing stops a traveller load or a submit that is still running from calling back
        // into this activity after release.
        if (null != mDisposableList && !mDisposableList.isDisposed()) {
            mDisposableList.dispose();
        }
        if (null != mDisposableSubmit && !mDisposableSubmit.isDisposed()) {
            mDisposableSubmit.dispose();
        }
    }

    /**
     * Replaces the full list and shows only the checked entries, in order; for example, [self
     * checked, A unchecked, B checked] shows self and B. The list must not be null, because its
     * size is read directly. checkCabin then recomputes the rule from the new first item.
     */
    private void refreshPassengerList(ArrayList<Employee> passengerList) {
        mAllPassengerList = passengerList;
        ArrayList<Employee> showList = new ArrayList<>();
        for (int i = 0; i < mAllPassengerList.size(); i++) {
            if (mAllPassengerList.get(i).isChecked()) {
                showList.add(mAllPassengerList.get(i));
            }
        }
        mPassengerAdapter.setNewData(showList);
        checkCabin();
    }

    /**
     * Sets mTripRule and the mode label from the first shown passenger. With no passenger the
     * plain plane label and TRIP_RULE_NO are used. A readable rule appends its cabin name, while
     * an exception or TRIP_RULE_NO shows the system's no-rule tip instead.
     */
    private void checkCabin() {
        //检验是否存在舱位政策
        String businessWay = getString(R.string.business_way_plane);
        if (mPassengerAdapter.getItemCount() == 0) {
            mMode.setText(businessWay);
            mTripRule = APIConstants.TRIP_RULE_NO;
        } else {
            Employee employee = mPassengerAdapter.getItem(0);
            try {
                mTripRule = employee.getTripRuleCabinClass(mType);
            } catch (Exception e) {
                mTripRule = APIConstants.TRIP_RULE_NO;
            }
            if (mTripRule != APIConstants.TRIP_RULE_NO) {
                mMode.setText(businessWay + "-" + StringUtil.getTripRuleCabin(this, mTripRule));
                //计算出差时间期限
                Date queryLastDay = TimeUtil.monthAddNum(new Date(), employee.getTripRuleMonths(mType));
                if (TimeUtil.isBeforeDay(mQueryDate, queryLastDay)) {
                    mQueryDate = queryLastDay;
                    setDate();
                }
            } else {
                //无政策
                ToastUtil.showLong(SystemParamManager.getInstance().getNoTripRuleTips());
            }
        }
    }

    private void setDate() {
        // The date label uses the TimeUtil.DF_BOOK format, and the week label shows a friendly
        // weekday for the same date.
        mDate.setText(TimeUtil.date2String(mQueryDate, TimeUtil.DF_BOOK));
        mWeek.setText(TimeUtil.getFriendlyWeek(mQueryDate));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast; an empty
     * passenger list, for example, is reported before any city problem.
     */
    private boolean checkForm() {
        if (mPassengerAdapter.getItemCount() <= 0) {
            //机票查询至少要选一个乘机人
            ToastUtil.showLong(R.string.empty_passenger);
            return false;
        }
        //先判断当前人是否需要出差申请单
        if (mPassengerAdapter.getData().get(0).isSelf() && mPassengerAdapter.getData().get(0).isNeedTripApply(mType) && TextUtils.isEmpty(mBusinessNumber)) {
            ToastUtil.showLong(R.string.empty_business);
            return false;
        }
        if (APIConstants.TYPE_DOMESTIC == mType) {
            //机票查询
            if (null == mCityOrigin) {
                ToastUtil.showLong(R.string.empty_origin);
                return false;
            }
            if (null == mCityDestination) {
                ToastUtil.showLong(R.string.empty_destination);
                return false;
            }
            // Domestic cities are compared by code, not by name.
            if (mCityOrigin.getCode().equals(mCityDestination.getCode())) {
                ToastUtil.showLong(R.string.error_same_city);
                return false;
            }
        } else {
            //行程单提交
            Employee employee = mPassengerAdapter.getItem(0);
            // An international submit needs a selected certificate on the first passenger.
            if (null == employee.selectCertificate()) {
                ToastUtil.showLong(R.string.empty_certificate);
                return false;
            }

            if (mTripType.getCurrentTab() == 0) {
                //城市单程
                String origin = mOrigin.getText().toString().trim();
                if (TextUtils.isEmpty(origin)) {
                    ToastUtil.showLong(R.string.empty_origin);
                    return false;
                }
                String destination = mDestination.getText().toString().trim();
                if (TextUtils.isEmpty(destination)) {
                    ToastUtil.showLong(R.string.empty_destination);
                    return false;
                }
                // Typed names are compared after trimming and with case kept, so " A" and "A"
                // count as the same city, but "a" and "A" do not.
                if (origin.equals(destination)) {
                    ToastUtil.showLong(R.string.error_same_city);
                    return false;
                }
            } else {
                //多地多点，标题与备注均必填
                String tripTitle = mTripTitle.getText().toString().trim();
                if (TextUtils.isEmpty(tripTitle)) {
                    ToastUtil.showLong(R.string.empty_trip_title);
                    return false;
                }
                String tripDetail = mRemark.getText().toString().trim();
                if (TextUtils.isEmpty(tripDetail)) {
                    ToastUtil.showLong(R.string.empty_trip_detail);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Loads the user's own traveller record and the other travellers for business trips in this
     * mode. Any earlier load still running is disposed first.
     */
    private void queryTravelEmployee() {
        if (null != mDisposableList && !mDisposableList.isDisposed()) {
            mDisposableList.dispose();
        }
        ErrorObserver<HttpData<TravelEmployee>> observer = new ErrorObserver<HttpData<TravelEmployee>>(this) {
            @Override
            public void onStart(@io.reactivex.annotations.NonNull Disposable d) {
                // The disposable is kept when the call starts so release or a later call can
                // cancel it.
                mDisposableList = d;
                showLoadingDialog(getString(R.string.request_data), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
                // Without the traveller list the form cannot be filled in, so a failed load closes
                // the screen.
                finish();
            }

            @Override
            public void onSuccess(HttpData<TravelEmployee> data) {
                dismissLoadingDialog();
                TravelEmployee travelEmployee = data.get();
                if (null == travelEmployee) {
                    ToastUtil.showLong(R.string.no_data);
                    finish();
                    return;
                }
                // isAuth is passed to the adapter's setCanAdd.
                mPassengerAdapter.setCanAdd(travelEmployee.isAuth());
                ArrayList<Employee> passengerList = new ArrayList<>();
                // The user's own record goes first, checked and flagged self, so it is always
                // shown and drives the rule and the form checks. The other travellers keep the
                // checked state they arrived with.
                travelEmployee.getTravelInfo().setChecked(true);
                travelEmployee.getTravelInfo().setSelf(true);
                passengerList.add(travelEmployee.getTravelInfo());
                passengerList.addAll(travelEmployee.getTravelEmployeeList());
                int listSize = passengerList.size();
                for (int i = 0; i < listSize; i++) {
                    // selectDefault is applied with the current mode to every traveller before the
                    // list is shown.
                    passengerList.get(i).selectDefault(mType);
                }
                refreshPassengerList(passengerList);
            }
        };
        // The request is for business travel in the current mode; its results arrive on the
        // observer above.
        HttpManager.getInstance().getTravelEmployee(observer, APIConstants.TRAVEL_TYPE_BUSINESS, mType);
    }

    /**
     * Sends the international itinerary, disposing any earlier submit still running. On success it
     * shows a toast, opens the international order list and closes this screen. On failure it only
     * hides the loading dialog, so the form stays as it was and can be sent again.
     */
    private void internationalSubmit() {
        if (null != mDisposableSubmit && !mDisposableSubmit.isDisposed()) {
            mDisposableSubmit.dispose();
        }
        ErrorObserver<HttpData<Object>> observer = new ErrorObserver<HttpData<Object>>(this) {
            @Override
            public void onStart(@io.reactivex.annotations.NonNull Disposable d) {
                mDisposableSubmit = d;
                showLoadingDialog(getString(R.string.send_request), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<Object> data) {
                dismissLoadingDialog();
                ToastUtil.showShort(R.string.submit_success);
                Intent intent = new Intent(BookActivity.this, OrderListActivity.class);
                intent.putExtra(Constants.INTENT_KEY, APIConstants.TYPE_INTERNATIONAL);
                startActivity(intent);
                finish();
            }
        };
        // A single trip sends the typed origin and destination with no title, while multiple
        // cities send null cities and the trip title. Both send the date formatted with
        // DF_yyyy_MM_dd and the trimmed remark.
        if (mTripType.getCurrentTab() == 0) {
            //城市单程
            HttpManager.getInstance().internationalSubmit(observer,
                    mBusinessNumber,
                    (ArrayList<Employee>) mPassengerAdapter.getData(),
                    mTripRule,
                    APIConstants.BOOK_TRIP_TYPE_SINGLE,
                    mOrigin.getText().toString().trim(),
                    mDestination.getText().toString().trim(),
                    TimeUtil.date2String(mQueryDate, TimeUtil.DF_yyyy_MM_dd),
                    null,
                    mRemark.getText().toString().trim());
        } else {
            HttpManager.getInstance().internationalSubmit(observer,
                    mBusinessNumber,
                    (ArrayList<Employee>) mPassengerAdapter.getData(),
                    mTripRule,
                    APIConstants.BOOK_TRIP_TYPE_MULTI,
                    null,
                    null,
                    TimeUtil.date2String(mQueryDate, TimeUtil.DF_yyyy_MM_dd),
                    mTripTitle.getText().toString().trim(),
                    mRemark.getText().toString().trim());
        }
    }

}
