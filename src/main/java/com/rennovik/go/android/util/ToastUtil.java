package com.rennovik.go.android.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.rennovik.go.android.App;

/**
 * Toasts on the application context. The "Safe" variants may be called from any thread: they post
 * to the main thread.
 */
public class ToastUtil {

    public static void showShort(@StringRes int resId) {
        show(App.getInstance().getApplication().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(@StringRes int resId) {
        show(App.getInstance().getApplication().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShortSafe(@StringRes int resId) {
        show(App.getInstance().getApplication().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongSafe(@StringRes int resId) {
        show(App.getInstance().getApplication().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLongSafe(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // RouteUtil toasts from the push service thread, which has no looper of its own.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        Toast.makeText(App.getInstance().getApplication(), text, duration).show();
    }
}
