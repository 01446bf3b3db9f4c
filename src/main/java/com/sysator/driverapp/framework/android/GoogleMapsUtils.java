/*
 * Starts turn-by-turn navigation in Google Maps to a coordinate, and does nothing when that app is
 * not installed.
 */
package com.sysator.driverapp.framework.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoogleMapsUtils {
    public static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    public static void openGoogleMapsNavigation(Context context, String lat, String lon) {
        if(PackageHelper.isPackageInstalled(GOOGLE_MAPS_PACKAGE, context)) {
            // lat and lon are concatenated unescaped, so they should already be plain decimal
            // strings such as 54.6 and 25.3.
            Uri navigationUri = Uri.parse("google.navigation:q=" + lat + "," + lon + "&avoid=f");
            Intent navigationIntent = new Intent(android.content.Intent.ACTION_VIEW, navigationUri);
            navigationIntent.setPackage(GOOGLE_MAPS_PACKAGE);
            context.startActivity(navigationIntent);
        }
    }
}
