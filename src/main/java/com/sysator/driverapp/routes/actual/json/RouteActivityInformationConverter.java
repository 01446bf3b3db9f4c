/*
 * Converts the JSON stored on ActualRouteTripCallActivity records into RouteActivityInformation
 * and RouteActivitySaving objects, and objects back into JSON, through one shared Gson instance.
 * The class to parse into comes from the RouteActivityType found by the activity type id, so an
 * unknown id gives null. Parsing errors are reported to CrashReporter and turned into null instead
 * of being thrown.
 */
package com.sysator.driverapp.routes.actual.json;

import com.google.gson.Gson;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.routes.activity.RouteActivityInformation;
import com.sysator.driverapp.routes.activity.RouteActivitySaving;
import com.sysator.driverapp.routes.activity.RouteActivityType;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class RouteActivityInformationConverter {

    private static final Gson GSON = new Gson();

    private static boolean isCallActivityWithInformation(ActualRouteTripCallActivity callActivity) {
        return (callActivity != null) &&
                (callActivity.getActivityTypeId() != null) &&
                (callActivity.getActivityInformation() != null);
    }

    /**
     * Only null is rejected here, so empty information JSON still reaches Gson, whereas
     * isCallActivityWithSaving also rejects blank text.
     */
    private static boolean isCallActivityWithJson(Long activityTypeId, String json) {
        return (activityTypeId != null) && (json != null);
    }

    private static boolean isCallActivityWithSaving(Long activityTypeId, String json) {
        return (activityTypeId != null) && (StringUtils.isNotBlank(json));
    }

    public static final RouteActivityInformation toInformation(ActualRouteTripCallActivity callActivity) {
        if (callActivity != null) {
            return toInformation(callActivity.getActivityTypeId(), callActivity.getActivityJson());
        } else {
            return null;
        }
    }

    public static final RouteActivityInformation toInformation(Long activityTypeId, String json) {
        if (isCallActivityWithJson(activityTypeId, json)) {
            RouteActivityType activityType = RouteActivityType.getById(activityTypeId);

            if (activityType != null) {
                try {
                    // Any exception from parsing is reported, and the method then falls through to
                    // return null.
                    return GSON.fromJson(json, activityType.getInformationClass());
                } catch (Exception e) {
                    CrashReporter.exception(e);
                }
            }
        }

        return null;
    }

    public static String toJson(ActualRouteTripCallActivity callActivity) {
        if (isCallActivityWithInformation(callActivity)) {
            return GSON.toJson(callActivity.getActivityInformation());
        } else {
            // Gives an empty string rather than null when there is nothing to serialize; toObject
            // and toSaving treat such blank text as absent.
            return "";
        }
    }

    public static String toJson(Object routeActivitySaving) {
        // Validate.notNull throws NullPointerException with this message when the argument is
        // null.
        Validate.notNull(routeActivitySaving, "routeActivitySaving is undefined");

        return GSON.toJson(routeActivitySaving);
    }

    public static <T> T toObject(String json, Class<T> cls) {
        Validate.notNull(cls, "Class is undefined");

        // Null or blank json returns null without calling Gson.
        if (StringUtils.isNotBlank(json)) {
            return GSON.fromJson(json, cls);
        } else {
            return null;
        }
    }

    public static final RouteActivitySaving toSaving(ActualRouteTripCallActivity callActivity) {
        if (callActivity != null) {
            return toSaving(callActivity.getActivityTypeId(), callActivity.getSavingJson());
        } else {
            return null;
        }
    }

    public static final RouteActivitySaving toSaving(Long activityTypeId, String json) {
        if (isCallActivityWithSaving(activityTypeId, json)) {
            RouteActivityType activityType = RouteActivityType.getById(activityTypeId);

            if (activityType != null) {
                try {
                    // toObject repeats the blank check and adds a null-class check, whose
                    // NullPointerException is reported by the catch below like a parsing error.
                    return toObject(json, activityType.getSavingClass());
                } catch (Exception e) {
                    CrashReporter.exception(e);
                }
            }
        }

        return null;
    }

}
