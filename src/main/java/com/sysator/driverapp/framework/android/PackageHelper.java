/*
 * Reports whether a package is installed by asking the PackageManager for its info.
 */
package com.sysator.driverapp.framework.android;

import android.content.Context;

public class PackageHelper {

    public static boolean isPackageInstalled(String packagename, Context context) {
        boolean found;
        try {
            if(context != null) {
                context.getPackageManager().getPackageInfo(packagename, 0);
                found = true;
            } else {
                found = false;
            }
        } catch (Exception e) {
            found = false;
        }
        return found;
    }
}
