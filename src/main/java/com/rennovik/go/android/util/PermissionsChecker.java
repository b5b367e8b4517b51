/*
 * Answers whether at least one of several runtime permissions is still missing.
 */
package com.rennovik.go.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 检查权限
 */
public class PermissionsChecker {

    /**
     * True when any of the permissions is not granted.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Stops at the first denied permission; with no permissions passed, the loop never runs
        // and the result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
