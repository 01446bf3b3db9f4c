/*
 * Returns app and device details as display strings: a fixed app version, the device maker and
 * model, the OS release and the screen size in pixels.
 */
package com.sysator.driverapp.framework;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sysator.driverapp.PapAppDriverApp;

import java.lang.reflect.Method;

public class AppInfoUtils {

    /**
     * Both values are fixed in code and printed as "first (second)".
     */
    public static String getAppFullVersion() {
        return String.format("%s (%s)",
                "1.0.0.20211125",
                94);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenResolution() {
        int height;
        int width;
        try {
            Display display = ((WindowManager) PapAppDriverApp.getAppContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // getRawWidth and getRawHeight are found by reflection; any failure in lookup,
            // invocation or cast falls back to the resources' DisplayMetrics.
            Method getRawWidthMethod = Display.class.getMethod("getRawWidth");
            Method getRawHeightMethod = Display.class.getMethod("getRawHeight");
            width = (Integer) getRawWidthMethod.invoke(display);
            height = (Integer) getRawHeightMethod.invoke(display);
        } catch (Exception ignored) {
            DisplayMetrics displayMetrics = PapAppDriverApp.getAppContext()
                    .getResources().getDisplayMetrics();
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        }
        // Width comes first, e.g. "1080 x 1920".
        return String.format("%s x %s", width, height);
    }
}
