/*
 * Maps stored planned-time algorithm ids to constants for getPlannedTime, where TOTAL_ROUTE_FINISH
 * makes it throw and NONE makes it return null.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms;

import com.sysator.driverapp.framework.EnumUtils;

public class PlannedTimeAlgorithm {
    public enum Type implements EnumUtils.IdentifiableEnum<Long> {
        NONE(0L),
        TOTAL_ROUTE_FINISH(1L),
        PLANNED_SHIFT_START(2L),
        PLANNED_DEPARTURE_FROM_CURRENT(3L),
        PLANNED_ARRIVAL_TO_CURRENT(4L);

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
