/*
 * Lets the user pick a city and returns it to the caller as the activity result. Two adapters
 * share one RecyclerView: a linear grouped list of location, history, hot and all-city groups
 * while the search box is empty, and a four-column grid of filtered cities while text is typed.
 * getData builds the grouped list from the data cached in CityManager. It fetches the hot list or
 * the full city list over the network only when that cache is empty, and merges each response into
 * the adapters when it arrives. A location event from EventBus updates the location entry, and
 * each pick goes into CityManager's history before the activity finishes.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.CityAdapter;
import com.rennovik.go.android.adapter.CityPickerAdapter;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.event.LocationSuccessEvent;
import com.rennovik.go.android.model.City;
import com.rennovik.go.android.model.CityGroup;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.util.CityManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityPickerActivity extends BaseActivity {

    @BindView(R.id.search)
    AppCompatEditText mSearch;
    @BindView(R.id.list)
    RecyclerView mRecycler;

    private CityPickerAdapter mCityPickerAdapter;
    private CityAdapter mCityAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    private City mSelectedCity;
    private Disposable mDisposableAll;
    private Disposable mDisposableHot;

    @Override
    protected int getContentView() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in release, so locationSuccess runs only while this
        // screen exists.
        EventBus.getDefault().register(this);
        // May be null when the caller passes no city; both adapters receive the same value.
        mSelectedCity = getIntent().getParcelableExtra(Constants.INTENT_KEY);
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Both layout managers are kept as fields so that switching between the list and the grid
        // reuses them instead of creating new ones.
        mGridLayoutManager = new GridLayoutManager(this, 4);
        mCityPickerAdapter = new CityPickerAdapter(mRecycler, mSelectedCity);
        mCityAdapter = new CityAdapter(mSelectedCity);
        mRecycler.setLayoutManager(mLinearLayoutManager);
        mRecycler.setAdapter(mCityPickerAdapter);
        getData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    // The adapter and layout manager are swapped only when the mode changes, so
                    // typing more characters does not rebuild the list on every keystroke.
                    if (!(mRecycler.getAdapter() instanceof CityPickerAdapter)) {
                        mRecycler.setLayoutManager(mLinearLayoutManager);
                        mRecycler.setAdapter(mCityPickerAdapter);
                    }
                } else {
                    if (!(mRecycler.getAdapter() instanceof CityAdapter)) {
                        mRecycler.setLayoutManager(mGridLayoutManager);
                        mRecycler.setAdapter(mCityAdapter);
                    }
                }
                // Runs on every change, including an empty key, so the grid's filter always
                // follows the current text.
                mCityAdapter.getFilter().filter(key);
            }
        });
        // Both adapters pass taps to pick, so history and the result are handled the same way
        // whichever view is showing.
        mCityPickerAdapter.setOnItemClickLister(new CityAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(City city) {
                pick(city);
            }
        });
        mCityAdapter.setOnItemClickLister(new CityAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(City city) {
                pick(city);
            }
        });
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void release() {
        super.release();
        EventBus.getDefault().unregister(this);
        // Cancels both city requests so their observers do not touch the adapters or the dialog
        // after the activity has gone.
        if (mDisposableAll != null && !mDisposableAll.isDisposed()) {
            mDisposableAll.dispose();
        }
        if (mDisposableHot != null && !mDisposableHot.isDisposed()) {
            mDisposableHot.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationSuccess(LocationSuccessEvent event) {
        // The city is read from CityManager rather than from the event; a null city leaves the
        // current location entry unchanged.
        City locationCity = CityManager.getInstance().getLocationCity();
        if (locationCity != null) {
            mCityPickerAdapter.setLocationCity(locationCity);
        }
    }

    private void pick(City city) {
        CityManager.getInstance().addHistoryCity(city);
        // Reusing the launching intent returns the caller's extras, with the chosen City under the
        // same key the selected city arrived on.
        Intent intent = getIntent();
        intent.putExtra(Constants.INTENT_KEY, city);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getData() {
        ArrayList<CityGroup> cityGroups = new ArrayList<>();

        CityGroup cityGroupLocation = new CityGroup();
        cityGroupLocation.setTitle(getString(R.string.picker_city_location));
        ArrayList<City> locationList = new ArrayList<>();
        City locationCity = CityManager.getInstance().getLocationCity();
        // When no location is known, a blank City flagged as the location still fills the first
        // group, so the location section is always present with one entry.
        if (locationCity == null) {
            locationCity = new City();
            locationCity.setLocation(true);
            locationList.add(locationCity);
        } else {
            locationList.add(locationCity);
        }
        cityGroupLocation.setCityList(locationList);
        cityGroups.add(cityGroupLocation);

        CityGroup cityGroupHistory = new CityGroup();
        cityGroupHistory.setTitle(getString(R.string.picker_city_history));
        ArrayList<City> historyList = new ArrayList<>();
        // Copied into a new list so that the group does not hold CityManager's own history list.
        historyList.addAll(CityManager.getInstance().getHistoryList());
        cityGroupHistory.setCityList(historyList);
        cityGroups.add(cityGroupHistory);

        ArrayList<City> hotList = CityManager.getInstance().getHotList();
        // The hot group is added here only when it is cached. Otherwise getHotList adds it to the
        // picker adapter later through addHotGroup.
        if (hotList == null || hotList.isEmpty()) {
            getHotList();
        } else {
            CityGroup cityGroupHot = new CityGroup();
            cityGroupHot.setTitle(getString(R.string.picker_city_hot));
            cityGroupHot.setCityList(hotList);
            cityGroups.add(cityGroupHot);
        }

        ArrayList<CityGroup> cityGroupList = CityManager.getInstance().getCityGroupList();
        // With no cached groups, the picker starts with only the location, history and possibly
        // hot groups. getCityList's success handler then appends the remaining groups and fills
        // the search grid.
        if (cityGroupList == null || cityGroupList.isEmpty()) {
            getCityList();
        } else {
            cityGroups.addAll(cityGroupList);
            mCityAdapter.setData(CityManager.getInstance().getAllList());
        }

        // Set last, so the list holds every group gathered above from the cache.
        mCityPickerAdapter.setData(cityGroups);
    }

    private void getCityList() {
        if (mDisposableAll != null && !mDisposableAll.isDisposed()) {
            mDisposableAll.dispose();
        }
        Observer<HttpData<ArrayList<City>>> observer = new ErrorObserver<HttpData<ArrayList<City>>>(this) {

            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableAll = d;
                // The loading dialog covers the screen until onFailed or onSuccess dismisses it.
                showLoadingDialog(getString(R.string.request_data), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<ArrayList<City>> data) {
                dismissLoadingDialog();
                // Stores the raw list in CityManager, then reads back its grouped form for the
                // picker and its flat form for the grid.
                CityManager.getInstance().setAllList(data.get());
                mCityPickerAdapter.addData(CityManager.getInstance().getCityGroupList());
                mCityAdapter.setData(CityManager.getInstance().getAllList());
            }
        };
        HttpManager.getInstance().cityList(observer, 1);
    }

    private void getHotList() {
        if (mDisposableHot != null && !mDisposableHot.isDisposed()) {
            mDisposableHot.dispose();
        }
        // A failed hot-city request leaves the picker without a hot group, because onFailed does
        // nothing.
        Observer<HttpData<ArrayList<City>>> observer = new ErrorObserver<HttpData<ArrayList<City>>>(this, false) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableHot = d;
            }

            @Override
            public void onFailed(Throwable e) {

            }

            @Override
            public void onSuccess(HttpData<ArrayList<City>> data) {
                // The list is stored first and then read back from CityManager, so the group holds
                // the form CityManager keeps.
                CityManager.getInstance().setHotList(data.get());
                CityGroup cityGroupHot = new CityGroup();
                cityGroupHot.setTitle(getString(R.string.picker_city_hot));
                cityGroupHot.setCityList(CityManager.getInstance().getHotList());
                mCityPickerAdapter.addHotGroup(cityGroupHot);
            }
        };
        HttpManager.getInstance().cityHotList(observer);
    }
}
