/*
 * Checks through the application's PackageManager whether a package is installed.
 */
package com.rennovik.go.android.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rennovik.go.android.App;

import io.reactivex.annotations.NonNull;

/**
 * 判断应用是否安装
 */
public class AppUtils {
    /**
     * @param packageName 应用的包名
     * @return 应用安装状态 false = 未安装 true = 已安装
     */
    public static boolean isAppInstalled(@NonNull String packageName) {
        ApplicationInfo applicationInfo;
        PackageManager packageManager = App.getInstance().getApplication().getPackageManager();  //判断是否安装
        try {
            // A missing package throws NameNotFoundException, which is caught and logged, so the
            // method returns false instead of propagating it.
            applicationInfo = packageManager.getApplicationInfo(packageName, 0); //应用的包名
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationInfo = null;
        }
        return applicationInfo != null;

    }
}
