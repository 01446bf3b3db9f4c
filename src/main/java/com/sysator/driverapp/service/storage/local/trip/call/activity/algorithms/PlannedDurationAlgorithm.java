/*
 * Maps stored planned-duration algorithm ids to constants for getPlannedDurationMinutes, where
 * TOTAL_ROUTE_DURATION makes it throw and NONE makes it return null.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms;

import com.sysator.driverapp.framework.EnumUtils;

public class PlannedDurationAlgorithm {
    public enum Type implements EnumUtils.IdentifiableEnum<Long> {
        NONE(0L),
        TOTAL_ROUTE_DURATION(1L),
        PLANNED_MINUTES_SPENT_AT_CURRENT_CALL(2L),
        PLANNED_MINUTES_DRIVING_TILL_CURRENT_CALL(3L);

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
