/*
 * Each conversion reads the current display density and rounds to whole units.
 */
package com.example.muchentuner.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels and gives the screen size, from the display metrics.
 */
public class DisplayUtils {

    public static int px2dip(Context context, float px) {
        // At density 3, 100 px gives 33 dp, and dip2px turns 16 dp into 48 px.
        return Math.round(px / metrics(context).density);
    }

    public static int dip2px(Context context, float dip) {
        return Math.round(dip * metrics(context).density);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
