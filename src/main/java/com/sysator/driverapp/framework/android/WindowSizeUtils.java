package com.sysator.driverapp.framework.android;

import android.content.Context;

public class WindowSizeUtils {

    /**
     * Height of the display in pixels, in the current orientation.
     */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
