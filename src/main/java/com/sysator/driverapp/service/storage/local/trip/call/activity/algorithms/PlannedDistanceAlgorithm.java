/*
 * Maps stored planned-distance algorithm ids to constants for getPlannedDistanceMeters, which
 * throws for TOTAL_ROUTE_KM and returns null for NONE.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms;

import com.sysator.driverapp.framework.EnumUtils;

public class PlannedDistanceAlgorithm {
    public enum Type implements EnumUtils.IdentifiableEnum<Long> {
        NONE(0L),
        TOTAL_ROUTE_KM(1L), // to meters
        KM_TILL_CURRENT_CALL(2L); // to meters

        private final Long id;

        Type(Long id) {
            this.id = id;
        }

        @Override
        public Long getId() {
            return id;
        }
    }
}
