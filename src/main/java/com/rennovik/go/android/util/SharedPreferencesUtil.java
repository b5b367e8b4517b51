/*
 * Stores and reads single values in the private preferences file named by FILE_NAME, choosing the
 * typed SharedPreferences call from the Java type of the value.
 */
package com.rennovik.go.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the app. The type of the value (or of the default) picks the typed
 * getter and setter.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    /**
     * Integer, Boolean, Long and Float keep their type; any other object, a Double included, is
     * saved as its toString text, and null as a null string. apply() updates memory at once and
     * writes the file in the background.
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            editor.putString(key, data == null ? null : data.toString());
        }
        editor.apply();
    }

    /**
     * The default's type must match how the key was saved: reading an Integer key with a String
     * default throws ClassCastException. A null default falls through to getString, and a default
     * of any other type, such as a Double, fails at the String cast.
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, (String) defValue);
    }
}
