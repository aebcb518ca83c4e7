/*
 * Returns the display's pixel width and height from the context's resources, widened from int to
 * float.
 */
package com.android.tedcoder.wkvideoplayer.util;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class DensityUtil {

    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
