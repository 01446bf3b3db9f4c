/*
 * Moves the app between its logged-in and logged-out screens. Logging in stores the token and, if
 * given, the enabled feature ids, tags crash reports with the user id, registers the notification
 * token, then starts MainActivity. Logging out removes the stored token and features before
 * starting LoginActivity. Both paths use a fade transition.
 */
package com.sysator.driverapp.framework;

import android.app.Activity;
import android.content.Intent;

import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.login.LoginActivity;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.notifications.NotificationTokenService;
import com.sysator.driverapp.service.authentication.FeaturePreferences;
import com.sysator.driverapp.service.authentication.UserToken;
import com.sysator.driverapp.service.storage.StorageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityLoader {

    /**
     * Null features and features without an id are skipped, and a null list gives an empty one;
     * ids are stored as strings, e.g. 7 becomes "7".
     */
    private static List<String> getFeatureIds(List<FeaturePreferences> features) {
        List<String> featureIds = new ArrayList<>();
        if (features != null) {
            for (FeaturePreferences feature : features) {
                if (feature != null && feature.getFeatureId() != null) {
                    featureIds.add(String.valueOf(feature.getFeatureId()));
                }
            }
        }
        return Collections.unmodifiableList(featureIds);
    }

    public static final void loadMainActivity(Activity activity, UserToken userToken) {
        // The token is saved before registerNotificationTokenIfLoggedIn is called, so that call
        // runs with this user already stored.
        StorageService.setUserToken(activity, userToken);
        CrashReporter.setUserId(userToken.getUserId());
        NotificationTokenService.registerNotificationTokenIfLoggedIn();
        activity.startActivity(new Intent(activity, MainActivity.class));
        // overridePendingTransition must come right after startActivity to apply to this
        // transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static final void loadMainActivity(Activity activity, UserToken userToken, List<FeaturePreferences> features) {
        // Features are saved before the main activity is loaded.
        StorageService.setFeatures(activity, getFeatureIds(features));
        loadMainActivity(activity, userToken);
    }

    public static void logoutAndLoadLoginActivity(Activity activity) {
        StorageService.removeToken(activity);
        StorageService.removeFeatures(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing LoginActivity in the task
        // and brings it forward instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
