/*
 * Maps each route activity kind to a numeric id plus the information and saving classes that
 * belong to it. Callers resolve a stored id back to a constant with getById and then read the two
 * class references. Ids run from 1 to 5 in declaration order, one per constant.
 */
package com.sysator.driverapp.routes.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sysator.driverapp.routes.activity.driving.DrivingActivityInformation;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActionSaving;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityInformation;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningActivityInformation;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningActivitySaving;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityInformation;
import com.sysator.driverapp.routes.activity.signature.SignatureActivitySaving;

public enum RouteActivityType {

    /**
     * The id is the value getById matches, so changing it breaks lookup of ids that are already
     * stored.
     */
    DYNAMIC_ACTIONS(1, DynamicFieldsActivityInformation.class, DynamicFieldsActionSaving.class),
    DRIVING(2, DrivingActivityInformation.class, RouteActivitySaving.class),
    SIMPLE_SSCC_SCANNING(3, SimpleSsccScanningActivityInformation.class, SimpleSsccScanningActivitySaving.class),
    SIGNATURE(4, SignatureActivityInformation.class, SignatureActivitySaving.class),
    /**
     * REPORT uses the base RouteActivityInformation and RouteActivitySaving classes rather than a
     * subclass.
     */
    REPORT(5, RouteActivityInformation.class, RouteActivitySaving.class);

    private final long id;
    @NonNull private final Class<? extends RouteActivityInformation> informationClass;
    @NonNull private final Class<? extends RouteActivitySaving> savingClass;

    RouteActivityType(long id,
                      @NonNull Class<? extends RouteActivityInformation> informationClass,
                      @NonNull Class<? extends RouteActivitySaving> savingClass) {
        this.id = id;
        this.informationClass = informationClass;
        this.savingClass = savingClass;
    }

    /**
     * Scans values() in order. A null id, or an id with no matching constant such as 0 or 6,
     * yields null.
     */
    @Nullable public static RouteActivityType getById(@Nullable Long id) {
        if (id == null) {
            return null;
        }

        for (RouteActivityType routeActivityType : values()) {
            // The Long argument is unboxed for this comparison, which is why null is handled
            // before the loop.
            if (routeActivityType.getId() == id) {
                return routeActivityType;
            }
        }

        return null;
    }

    public long getId() {
        return id;
    }

    @NonNull public Class<? extends RouteActivityInformation> getInformationClass() {
        return informationClass;
    }

    @NonNull public Class<? extends RouteActivitySaving> getSavingClass() {
        return savingClass;
    }
}
