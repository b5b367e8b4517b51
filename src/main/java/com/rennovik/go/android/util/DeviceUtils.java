/*
 * Reads the device model and the Android release string from android.os.Build; the model is
 * trimmed and replaced by an empty string when null.
 */
package com.rennovik.go.android.util;

import android.os.Build;

public class DeviceUtils {

    /**
     * 设备型号，例如 "Pixel 4"
     */
    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim();
    }

    /**
     * 系统版本名，例如 "10"
     */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }
}
