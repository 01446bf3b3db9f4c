/*
 * Static helpers over one private SharedPreferences file named by PREFS_NAME, giving typed get and
 * set calls plus a few fixed keys for the login token, the current user id and the feature list.
 * Every write goes through an Editor and commit, so it is stored before the method returns. Tokens
 * are kept per user under PREFS_TOKEN followed by the user id, and PREFS_USERID records which
 * stored user is the logged-in one. getUserId reads through the application context, so callers
 * need no Context for it.
 */
package com.sysator.driverapp.service.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.service.authentication.UserToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 * Service to save (in application private storage) or retrieve data from application private storage.<br>
 */
public final class StorageService {

    private static final String PREFS_NAME = "PAP_APP_PREFS";

    @SuppressWarnings("WeakerAccess")
    public static final String PREFS_TOKEN = "PAP_APP_TOKEN";
    @SuppressWarnings("WeakerAccess")
    public static final String PREFS_USER = "PAP_APP_USER";

    private static final String PREFS_USERID = "PAP_APP_USERID";
    private static final String PREFS_FEATURES = "PAP_APP_FEATURES";

    @SuppressWarnings("WeakerAccess")
    public static final String PREFS_FIREBASE_REG_ID = "FIREBASE_REG_ID";

    public static final String ROUTE_LOAD_REQUIRED = "ROUTE_LOAD_REQUIRED";

    private StorageService() {
    }

    /**
     * Returns null when the key has never been set or was removed.
     */
    public static String get(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, null);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultVal) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultVal);
    }

    public static List<String> getFeatures(Context context) {
        return getStrings(context, PREFS_FEATURES);
    }

    /**
     * Returns 0 when the key is absent, so an unset user id reads as 0.
     */
    public static long getLong(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong(key, 0);
    }

    /**
     * Stored as a string set, so the returned list is a new copy, empty when the key is absent,
     * and its order follows set iteration rather than the order that was saved.
     */
    public static List<String> getStrings(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> set = settings.getStringSet(key, Collections.<String>emptySet());
        return new ArrayList<>(set);
    }

    /**
     * Uses the application context so this can be called from code that holds no Context.
     */
    public static long getUserId() {
        return getLong(PapAppDriverApp.getAppContext(), PREFS_USERID);
    }

    /**
     * Return user token for logged in user.
     */
    public static UserToken getUserTokenForLoggedInUser(Context context) {
        // The token key is PREFS_TOKEN plus the current user id: with user id 42 the key is
        // "PAP_APP_TOKEN42", and with no stored user it falls back to "PAP_APP_TOKEN0".
        String token = StorageService.get(context, PREFS_TOKEN + getUserId());
        return new UserToken(token, getUserId());
    }

    /**
     * Reads a token saved for any user id, not only the logged-in one, using the same per-user key
     * form.
     */
    public static UserToken getUserTokenForStoredUser(Context context, long userId) {
        String token = StorageService.get(context, PREFS_TOKEN + userId);
        return new UserToken(token, userId);
    }

    public static void remove(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        // commit writes synchronously, so a get right after this call no longer finds the key.
        editor.commit();
    }

    public static void removeFeatures(Context context) {
        remove(context, PREFS_FEATURES);
    }

    public static void removeToken(Context context) {
        remove(context, PREFS_TOKEN);
        // After PREFS_USERID is removed, getUserId returns 0 until a token is stored again.
        remove(context, PREFS_USERID);
    }

    public static void set(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setFeatures(Context context, List<String> features) {
        setStrings(context, PREFS_FEATURES, features);
    }

    /**
     * The value is unboxed by putLong, so passing null throws a NullPointerException.
     */
    public static void setLong(Context context, String key, Long value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Converting to a HashSet drops duplicates and order: ["a", "a", "b"] is stored as two
     * entries.
     */
    public static void setStrings(Context context, String key, List<String> values) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putStringSet(key, new HashSet<>(values));
        editor.commit();
    }

    /**
     * Both checks run before any write, so a null or invalid token throws and leaves storage
     * unchanged.
     */
    public static void setUserToken(Context context, UserToken userToken) {
        Validate.notNull(userToken, "userToken is undefined");
        Validate.isTrue(userToken.isValid(), "userToken %s is invalid", userToken);
        set(context, PREFS_TOKEN + userToken.getUserId(), userToken.getToken());
        // Written after the token so getUserTokenForLoggedInUser finds a token under the new id;
        // these are two separate commits, not one.
        setLong(context, PREFS_USERID, userToken.getUserId());
    }
}
