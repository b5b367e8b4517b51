package com.rennovik.go.android.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp to px at the screen's density, rounded, e.g. 24dp is 72px at density 3.0.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
