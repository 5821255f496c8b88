/*
 * Reads the screen size in pixels from the display metrics of the given context's resources, with
 * no caching.
 */
package com.welsalor.cpchat.java.utils;

import android.content.Context;

public class CommonUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
