/*
 * Keeps one shared copy of the city list, its alphabetical groups, hot cities, recently picked
 * cities and the city matched from a located name, storing the lists in SharedPreferences as JSON.
 * getAllList and getHistoryList load from preferences whenever their list is empty. setAllList
 * replaces the list, rebuilds the groups, retries the location match and writes the list back.
 * setLocationCity may be called before or after the city list arrives: the name is kept, and the
 * match runs on whichever call finds cities present, posting a LocationSuccessEvent when it
 * succeeds. Origin and destination cities are not held in memory and are read from or written to
 * preferences on every call.
 */
package com.rennovik.go.android.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.event.LocationSuccessEvent;
import com.rennovik.go.android.model.City;
import com.rennovik.go.android.model.CityGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class CityManager {
    // this class
    private static CityManager mCityManager = null;
    // city
    private ArrayList<City> mAllList = new ArrayList<City>();
    /**
     * Holds the index group first, then one group per initial in sorted order; cityGroup rebuilds
     * it whenever mAllList is loaded or replaced.
     */
    private ArrayList<CityGroup> mCityGroupList = new ArrayList<>();
    private ArrayList<City> mHotList = new ArrayList<City>();
    /**
     * Newest first, with no two entries sharing a code, and at most Constants.CITY_HISTORY_MAX
     * entries after addHistoryCity.
     */
    private List<City> mHistoryList = new ArrayList<City>();
    /**
     * A copy of the matched list entry, marked as the location; it stays null until
     * searchLocationCity finds a match.
     */
    private City mLocationCity;
    private String mLocationCityName;

    private CityManager() {
    }

    public static CityManager getInstance() {
        // Checked again inside the lock so that two threads passing the first check together still
        // create only one instance.
        if (mCityManager == null) {
            synchronized (CityManager.class) {
                if (mCityManager == null) {
                    mCityManager = new CityManager();
                }
            }
        }

        return mCityManager;
    }

    public ArrayList<City> getAllList() {
        // An empty list counts as not loaded, so while nothing is stored every call rereads
        // preferences; the "[]" default parses to an empty list and the groups stay empty.
        if (mAllList == null || mAllList.isEmpty()) {
            String listJson = (String) SharedPreferencesUtil.getData(App.getInstance().getApplication(), Constants.SP_CITY_LIST, "[]");
            mAllList = (ArrayList<City>) JSON.parseArray(listJson, City.class);
            cityGroup();
        }
        return mAllList;
    }

    public void setAllList(ArrayList<City> cityList) {
        // Null or empty input is ignored, leaving the current list, groups and stored copy as they
        // were.
        if (cityList != null && !cityList.isEmpty()) {
            mAllList.clear();
            mAllList = cityList;
            cityGroup();
            // Reruns the match against the new list, so a location name given before the list
            // arrived is resolved here.
            searchLocationCity();
            SharedPreferencesUtil.saveData(App.getInstance().getApplication(), Constants.SP_CITY_LIST, JSON.toJSONString(mAllList));
        }
    }

    public ArrayList<City> getHotList() {
        return mHotList;
    }

    public ArrayList<CityGroup> getCityGroupList() {
        // Called for its side effect: it loads the list and builds the groups if that has not
        // happened yet.
        getAllList();
        return mCityGroupList;
    }

    public void setHotList(ArrayList<City> hotList) {
        this.mHotList = hotList;
    }

    public List<City> getHistoryList() {
        if (mHistoryList == null || mHistoryList.isEmpty()) {
            String listJson = (String) SharedPreferencesUtil.getData(App.getInstance().getApplication(), Constants.SP_CITY_HISTORY, "[]");
            mHistoryList = JSON.parseArray(listJson, City.class);
        }
        return mHistoryList;
    }

    public void addHistoryCity(City city) {
        // Walks backwards so that removing an entry does not shift indexes still to be visited;
        // every entry with the same code is dropped before the city goes to the front. If the
        // maximum were 3, picking B on [A, B, C] gives [B, A, C], and picking D gives [D, A, B,
        // C], which is cut to [D, A, B].
        for (int i = mHistoryList.size() - 1; i >= 0; i--) {
            if (city.getCode().equals(mHistoryList.get(i).getCode())) {
                mHistoryList.remove(i);
            }
        }
        mHistoryList.add(0, city);
        if (mHistoryList.size() > Constants.CITY_HISTORY_MAX) {
            mHistoryList = mHistoryList.subList(0, Constants.CITY_HISTORY_MAX);
        }
        SharedPreferencesUtil.saveData(App.getInstance().getApplication(), Constants.SP_CITY_HISTORY, JSON.toJSONString(mHistoryList));
    }

    public City getLocationCity() {
        return mLocationCity;
    }

    public void setLocationCity(String city) {
        // Loads the cities first so the match can run now; if none are stored yet, the name waits
        // for setAllList.
        getAllList();
        mLocationCityName = city;
        if (mAllList != null && !mAllList.isEmpty()) {
            searchLocationCity();
        }
    }

    public City getCityOrigin() {
        // Nothing is kept in memory: each call parses the stored JSON again, so two calls return
        // different objects.
        return JSON.parseObject((String) SharedPreferencesUtil.getData(App.getInstance().getApplication(), Constants.SP_CITY_ORIGIN, ""), City.class);
    }

    public void setCityOrigin(City city) {
        SharedPreferencesUtil.saveData(App.getInstance().getApplication(), Constants.SP_CITY_ORIGIN, JSON.toJSONString(city));
    }

    public City getCityDestination() {
        return JSON.parseObject((String) SharedPreferencesUtil.getData(App.getInstance().getApplication(), Constants.SP_CITY_DESTINATION, ""), City.class);
    }

    public void setCityDestination(City city) {
        SharedPreferencesUtil.saveData(App.getInstance().getApplication(), Constants.SP_CITY_DESTINATION, JSON.toJSONString(city));
    }

    /**
     * Groups cities by getInitial. The TreeMap keeps initials in ascending string order, so the
     * groups come out sorted whatever the order of mAllList, while cities keep their list order
     * inside a group. For example, cities with initials B, A, B give an index group holding [A,
     * B], then group A with one city, then group B with two.
     */
    private void cityGroup() {
        mCityGroupList.clear();
        Map<String, CityGroup> map = new TreeMap<>();
        for (City city : mAllList) {
            if (map.get(city.getInitial()) == null) {
                CityGroup cityGroup = new CityGroup();
                cityGroup.setTitle(city.getInitial());
                cityGroup.getCityList().add(city);
                map.put(city.getInitial(), cityGroup);
            } else {
                map.get(city.getInitial()).getCityList().add(city);
            }
        }
        //生成侧边滚动条数据
        ArrayList<String> initialList = new ArrayList<String>();
        for (Map.Entry<String, CityGroup> entry : map.entrySet()) {
            initialList.add(entry.getKey());
            mCityGroupList.add(entry.getValue());
        }
        // The index group goes at position 0, ahead of every letter group, and carries the letters
        // for the side bar. With no cities there are no letters, and no groups at all.
        if (initialList.isEmpty()) {
            return;
        }
        CityGroup indexGroup = new CityGroup(1);
        indexGroup.setTitle(App.getInstance().getApplication().getString(R.string.picker_city_index));
        indexGroup.setInitialList(initialList);
        mCityGroupList.add(0, indexGroup);
    }

    private void searchLocationCity() {
        // Without a located name there is nothing to match, and mLocationCity keeps its previous
        // value.
        if (!TextUtils.isEmpty(mLocationCityName)) {
            int size = mAllList == null ? 0 : mAllList.size();
            for (int i = 0; i < size; i++) {
                // Picks the first city in list order whose Chinese name appears inside the located
                // name, skipping names that contain "(". A located name made of a city name plus a
                // suffix therefore still matches that city.
                if (mLocationCityName.contains(mAllList.get(i).getChineseName()) && !mAllList.get(i).getChineseName().contains("(")) {
                    // Builds a fresh copy flagged as the location, so the entry in mAllList is not
                    // marked; the event is posted only when a match is found.
                    mLocationCity = new City();
                    mLocationCity.setLocation(true);
                    mLocationCity.setId(mAllList.get(i).getId());
                    mLocationCity.setCode(mAllList.get(i).getCode());
                    mLocationCity.setPinyin(mAllList.get(i).getPinyin());
                    mLocationCity.setChineseName(mAllList.get(i).getChineseName());
                    mLocationCity.setEnglishName(mAllList.get(i).getEnglishName());
                    mLocationCity.setType(mAllList.get(i).getType());
                    mLocationCity.setCountryName(mAllList.get(i).getCountryName());
                    mLocationCity.setStateName(mAllList.get(i).getStateName());

                    EventBus.getDefault().post(new LocationSuccessEvent());
                    break;
                }
            }
        }

    }

}
