package com.sysator.driverapp.framework.android;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraUtils {

    /**
     * True when the device has a camera, front or back.
     */
    public static boolean isCameraAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
