/*
 * Converts between dp and pixels by multiplying or dividing by the display density. dpToPx rounds
 * to the nearest pixel, e.g. 10dp at density 1.5 gives 15, while pxToDp returns an unrounded
 * float.
 */
package com.jalvirex.android.im_framework.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 使用系统的屏幕密度换算
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
