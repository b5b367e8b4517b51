/*
 * Keeps the server's system parameters, a list of key/value pairs, in memory and in
 * SharedPreferences, and answers a few settings from them. Every getter first calls getParamList,
 * so the list is loaded from preferences on first use. Each getter then returns the value of the
 * first entry with its key, or a fallback when the list or the key is missing.
 */
package com.rennovik.go.android.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.model.SystemParam;

import java.util.List;

/**
 * 保存和获取系统参数
 */
public class SystemParamManager {

    // this class
    private static SystemParamManager mSystemParamManager = null;
    // 系统参数
    private List<SystemParam> mParamList = null;

    private SystemParamManager() {
    }

    public static SystemParamManager getInstance() {
        if (mSystemParamManager == null) {
            synchronized (SystemParamManager.class) {
                if (mSystemParamManager == null) {
                    mSystemParamManager = new SystemParamManager();
                }
            }
        }
        return mSystemParamManager;
    }

    public void setParamList(Context context, List<SystemParam> list) {
        // Replaces the in-memory list and the stored JSON together, so later getters see the new
        // values without reloading.
        mParamList = list;
        SharedPreferencesUtil.saveData(context, Constants.SP_SYSTEM_PARAM, JSON.toJSONString(list));
    }

    public List<SystemParam> getParamList() {
        // Only null triggers a load, so a loaded empty list is kept and not reread. A parse
        // failure leaves the list null, and the next call tries again.
        if (mParamList == null) {
            try {
                String paramListJson = (String) SharedPreferencesUtil.getData(App.getInstance().getApplication(), Constants.SP_SYSTEM_PARAM, "");
                mParamList = JSON.parseArray(paramListJson, SystemParam.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mParamList;
    }

    public String getLoginTips() {
        getParamList();
        if (mParamList == null || mParamList.isEmpty()) {
            return "";
        }
        for (SystemParam systemParam : mParamList) {
            if ("login_page_warm_prompt".equals(systemParam.getKey())) {
                return systemParam.getValue();
            }
        }
        return "";
    }

    public String getChangePasswordTips() {
        getParamList();
        if (mParamList == null || mParamList.isEmpty()) {
            return "";
        }
        for (SystemParam systemParam : mParamList) {
            if ("update_password_warm_prompt".equals(systemParam.getKey())) {
                return systemParam.getValue();
            }
        }
        return "";
    }

    public String getNoTripRuleTips() {
        getParamList();
        if (mParamList == null || mParamList.isEmpty()) {
            // Unlike the other tips, a missing list or key gives a fixed built-in prompt instead
            // of an empty string.
            return "系统检测到尚未为您配置差标，请联系示例出行客服人员进行处理";
        }
        for (SystemParam systemParam : mParamList) {
            if ("no_have_travel_policy_prompt".equals(systemParam.getKey())) {
                return systemParam.getValue();
            }
        }
        return "系统检测到尚未为您配置差标，请联系示例出行客服人员进行处理";
    }

    public boolean isOpenPrivateTravel() {
        getParamList();
        if (mParamList == null || mParamList.isEmpty()) {
            return false;
        }
        for (SystemParam systemParam : mParamList) {
            if ("open_travel_by_in_private".equals(systemParam.getKey())) {
                // Only the value "1" turns private travel on; any other value, or no entry, gives
                // false.
                return "1".equals(systemParam.getValue());
            }
        }
        return false;
    }

}
