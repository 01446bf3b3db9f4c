/*
 * Maps each supported route activity type to the fragment class that shows it, and creates a fresh
 * fragment on request. The map is filled once in the static initializer and only read after that;
 * a type with no entry gets null.
 */
package com.sysator.driverapp.routes.activity;

import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityFragment;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFragment;
import com.sysator.driverapp.routes.activity.report.ReportActivityFragment;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningActivityFragment;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityFragment;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public class RouteActivityFragmentManager {
    private static final Map<RouteActivityType, Class<?>> ROUTE_ACTIVITIES;
    static {
        ROUTE_ACTIVITIES = createAvailableRouteActivities();
    }

    private RouteActivityFragmentManager() {
    }

    /**
     * Returns a new instance made through the class's no-arg constructor, so create(SIGNATURE)
     * gives a new SignatureActivityFragment. Validate throws for a null type, and isAssignableFrom
     * throws an IllegalArgumentException if a mapped class is not a RouteActivityFragment. A
     * construction failure is reported to CrashReporter and also yields null.
     */
    public static RouteActivityFragment create(final RouteActivityType activityType) {
        Validate.notNull(activityType, "activityType is undefined");

        final Class<?> type = ROUTE_ACTIVITIES.get(activityType);

        if (type != null) {
            Validate.isAssignableFrom(RouteActivityFragment.class, type, "Invalid route activity fragment class %s",
                    type);

            try {
                return (RouteActivityFragment) type.newInstance();
            } catch (final Exception e) {
                final String message = String.format("Unable to construct new instance of type %s", type);

                CrashReporter.exception(new IllegalStateException(message, e));
            }
        }

        return null;
    }

    /**
     * Five entries; any RouteActivityType missing from this map makes create return null.
     */
    private static Map<RouteActivityType, Class<?>> createAvailableRouteActivities() {
        final Map<RouteActivityType, Class<?>> availableRouteActivities = new HashMap<>();

        availableRouteActivities.put(RouteActivityType.DRIVING, DrivingActivityFragment.class);
        availableRouteActivities.put(RouteActivityType.DYNAMIC_ACTIONS, DynamicFieldsActivityFragment.class);
        availableRouteActivities.put(RouteActivityType.SIMPLE_SSCC_SCANNING, SimpleSsccScanningActivityFragment.class);
        availableRouteActivities.put(RouteActivityType.SIGNATURE, SignatureActivityFragment.class);
        availableRouteActivities.put(RouteActivityType.REPORT, ReportActivityFragment.class);

        return availableRouteActivities;
    }
}
