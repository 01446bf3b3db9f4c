/*
 * Gives each feature a fixed numeric id and decides whether it is active by comparing that id, as
 * a decimal string, against the feature ids kept in StorageService.
 */
package com.sysator.driverapp.service.feature;

import android.content.Context;

import com.sysator.driverapp.service.storage.StorageService;

/**
 * Enum for available active features. Feature is active if is enabled for logged in user.
 */
public enum Feature {

    /**
     * Lookup uses these ids, not ordinal(), so constants can be reordered, but changing an id
     * changes which stored value turns the feature on.
     */
    ASSIGN_DRIVER_TO_ROUTE(1),
    DC_DISPATCH_STOP_CREATION_REQUIRED(2),
    OZOLS_INTEGRATION_ENABLED(3),
    CSV_IMPORT_ENABLED(4),
    ROUTES_LIST_FORWARDER_COLUMN(5),
    ROUTES_LIST_DRIVER_COLUMN(6),
    ROUTES_LIST_DC_COLUMN(7),
    ROUTES_LIST_ACTION_COLUMN(8),
    DELIVERY_NOTE_SEND_EMAIL(9),
    DELIVERY_NOTE_SEND_FTP(10),
    PARSE_BARCODE_FOR_SWEDEN(11),
    SHIFT_TO_ORGANIZATION_TIMEZONE_ON_IMPORT(12),
    RAW_DATES_ON_MOBILE(13),
    ADD_GLN_PREFIX(14),
    HIDE_FINISHED_CALLS(15);

    private final long id;

    Feature(long id) {
        this.id = id;
    }

    /**
     * Returns false for a null context or feature; otherwise true only when a stored string equals
     * the id exactly, so PARSE_BARCODE_FOR_SWEDEN matches "11" but not "011".
     */
    public static boolean isActive(Context context, Feature feature) {
        if (context != null && feature != null) {
            for (String f : StorageService.getFeatures(context)) {
                if (String.valueOf(feature.getId()).equals(f)) {
                    return true;
                }
            }
        }

        return false;
    }

    public long getId() {
        return id;
    }
}
