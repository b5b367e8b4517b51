/*
 * Holds the signed-in employee for the whole app: a login flag and the employee's JSON are kept in
 * SharedPreferences, and the employee object is kept in memory after it is first read. loginIn
 * sets the flag before storing the employee, because getEmployee, and every getter built on it,
 * returns nothing while the flag is false. loginOut clears both the flag and the stored employee.
 * The getters wrap getEmployee in try/catch, so a signed-out state or unreadable JSON yields an
 * empty string or false instead of an exception.
 */
package com.rennovik.go.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.activity.LoginActivity;
import com.rennovik.go.android.model.Employee;
import com.rennovik.go.android.model.LoginResult;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

/**
 * 保存和获取用户数据
 */
public class EmployeeManager {

    // this class
    private static EmployeeManager mEmployeeManager = null;
    // 当前用户
    private Employee mEmployee = null;

    private EmployeeManager() {
    }

    public static EmployeeManager getInstance() {
        if (mEmployeeManager == null) {
            synchronized (EmployeeManager.class) {
                if (mEmployeeManager == null) {
                    mEmployeeManager = new EmployeeManager();
                }
            }
        }
        return mEmployeeManager;
    }

    public void loginIn(LoginResult loginResult) {
        // The flag must be set before setEmployee. setEmployee reads the code back through
        // getEmployeeCode, which goes through getEmployee and would give "" as the crash report
        // user id while the flag is false.
        SharedPreferencesUtil.saveData(App.getInstance().getApplication(), Constants.SP_IS_LOGIN, true);
        // The token arrives beside the employee in the login result and is stored on the employee
        // so that getToken can find it later.
        loginResult.getEmployee().setToken(loginResult.getToken());
        setEmployee(loginResult.getEmployee());
        App.getInstance().updateBuglyParams();
    }

    public void loginOut(boolean isIntentLogin, Activity activity) {
        // The login screen opens only when asked for and when an activity is given; CLEAR_TOP with
        // SINGLE_TOP reuses an existing login screen and drops the activities above it.
        if (isIntentLogin && activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        SharedPreferencesUtil.saveData(App.getInstance().getApplication(), Constants.SP_IS_LOGIN, false);
        // Stores the JSON of null as the user but leaves the saved login account alone, so
        // getLoginAccount still returns it after sign-out.
        EmployeeManager.getInstance().setEmployee(null);
        MobclickAgent.onProfileSignOff();
    }

    public boolean isLoggedIn() {
        return (boolean) SharedPreferencesUtil.getData(App.getInstance().getApplication(), Constants.SP_IS_LOGIN, false);
    }

    public Employee getEmployee() {
        // The flag wins over the in-memory copy: when it is false, null is returned even if an
        // employee is still held.
        if (!isLoggedIn()) {
            return null;
        }
        if (mEmployee == null) {
            try {
                String userStr = (String) SharedPreferencesUtil.getData(App.getInstance().getApplication(), Constants.SP_USER, "");
                // On a parse failure mEmployee stays null, and the next call tries again.
                mEmployee = JSON.parseObject(userStr, Employee.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mEmployee;
    }

    public void setEmployee(Employee user) {
        mEmployee = user;
        SharedPreferencesUtil.saveData(App.getInstance().getApplication(), Constants.SP_USER, JSON.toJSONString(user));
        if (user != null) {
            SharedPreferencesUtil.saveData(App.getInstance().getApplication(), Constants.SP_LOGIN_ACCOUNT, user.getCode());
            CrashReport.setUserId(getEmployeeCode());
        }
    }

    public String getLoginAccount(Context context) {
        return (String) SharedPreferencesUtil.getData(context, Constants.SP_LOGIN_ACCOUNT, "");
    }

    public String getToken() {
        try {
            // Any exception, including the one from a null employee, gives "".
            return getEmployee().getToken();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getName() {
        try {
            return getEmployee().getName();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getEmployeeCode() {
        try {
            return getEmployee().getCode();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getPhone() {
        try {
            return getEmployee().getPhone();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isInStaff() {
        try {
            // Type 1 counts as in-staff; a missing employee gives false.
            return 1 == getEmployee().getType();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
