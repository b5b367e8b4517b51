// Stand-in for StatusBarUtil (com.jaeger.library.StatusBarUtil): status-bar helpers on an
// activity's Window.
package com.jaeger.library;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowInsetsControllerCompat;

public class StatusBarUtil {

    /** Dark status-bar icons and text, for a light status-bar background. */
    public static void setLightMode(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }
}
