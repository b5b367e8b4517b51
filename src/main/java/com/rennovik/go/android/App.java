package com.rennovik.go.android;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.model.QiniuYunParams;
import com.rennovik.go.android.push.GTPushService;
import com.rennovik.go.android.push.PushIntentService;
import com.rennovik.go.android.util.CityManager;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.PermissionsChecker;
import com.rennovik.go.android.util.SharedPreferencesUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Locale;

/**
 * The application. SDKs start in initDelay (called by the start page), not in onCreate.
 */
public class App extends Application {

    private static App sInstance;

    private QiniuYunParams mQiniuYunParams;
    private UploadManager mUploadManager;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public Application getApplication() {
        return this;
    }

    /**
     * Put in front of every relative image path (which starts with "/"): the Qiniu domain once
     * known, else the backend's base URL, both without a trailing slash.
     */
    public String getPicPrefix() {
        QiniuYunParams params = getQiniuYunParams();
        String prefix;
        if (params != null && !TextUtils.isEmpty(params.getDomainName())) {
            prefix = params.getDomainName();
        } else if (BuildConfig.SERVER_URL != null) {
            prefix = BuildConfig.SERVER_URL;
        } else {
            prefix = BuildConfig.DEBUG ? APIConstants.SERVER_DEBUG : APIConstants.SERVER_RELEASE;
        }
        return prefix.endsWith("/") ? prefix.substring(0, prefix.length() - 1) : prefix;
    }

    /**
     * 延迟初始化：推送、Bugly（含升级）
     */
    public void initDelay() {
        PushManager.getInstance().initialize(this, GTPushService.class);
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);

        // With a backend set, crash reports and upgrade checks go to it as well, not to an outside
        // host.
        if (BuildConfig.SERVER_URL != null) {
            CrashReport.setServerUrl(BuildConfig.SERVER_URL + "rqd/async");
        }
        Bugly.init(this, Constants.BUGLY_APP_ID, BuildConfig.DEBUG);
        updateBuglyParams();
    }

    /**
     * Hands the current user to Bugly, so crash reports name who hit them.
     */
    public void updateBuglyParams() {
        CrashReport.setUserId(this, EmployeeManager.getInstance().getEmployeeCode());
        CrashReport.putUserData(this, "name", EmployeeManager.getInstance().getName());
    }

    public QiniuYunParams getQiniuYunParams() {
        if (mQiniuYunParams == null) {
            String json = (String) SharedPreferencesUtil.getData(this, Constants.SP_QINIUYUN_PARAMS, "");
            if (!TextUtils.isEmpty(json)) {
                mQiniuYunParams = JSON.parseObject(json, QiniuYunParams.class);
            }
        }
        return mQiniuYunParams;
    }

    public void setQiniuYunParams(QiniuYunParams params) {
        mQiniuYunParams = params;
        SharedPreferencesUtil.saveData(this, Constants.SP_QINIUYUN_PARAMS, JSON.toJSONString(params));
    }

    public UploadManager getUploadManager() {
        if (mUploadManager == null) {
            if (BuildConfig.SERVER_URL != null) {
                // The backend takes Qiniu's form upload at its root path "/", on the same host and
                // port. No upload log is recorded or sent to Qiniu's log host.
                com.qiniu.android.collect.Config.isRecord = false;
                com.qiniu.android.collect.Config.isUpload = false;
                String authority = Uri.parse(BuildConfig.SERVER_URL).getEncodedAuthority();
                Configuration config = new Configuration.Builder()
                        .zone(new FixedZone(new String[]{authority}))
                        .useHttps(false)
                        .build();
                mUploadManager = new UploadManager(config);
            } else {
                mUploadManager = new UploadManager();
            }
        }
        return mUploadManager;
    }

    /**
     * One location fix (the last known one, else a single update), turned into a city name by
     * Geocoder and handed to CityManager.
     */
    public void location() {
        if (PermissionsChecker.lacksPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location last = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            geocode(last);
            return;
        }
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        locationManager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                geocode(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    /**
     * Geocoder may block on the network, so it runs off the main thread; the city is set back on
     * the main thread.
     */
    private void geocode(final Location location) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(App.this, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses == null || addresses.isEmpty()) {
                        return;
                    }
                    Address address = addresses.get(0);
                    final String city = !TextUtils.isEmpty(address.getLocality()) ? address.getLocality() : address.getAdminArea();
                    if (TextUtils.isEmpty(city)) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CityManager.getInstance().setLocationCity(city);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
