/*
 * Lists the indicator algorithms with the numeric ids that
 * AlgorithmCalculationService.getIndicatorReferenceDate resolves through EnumUtils.getById.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms;

import com.sysator.driverapp.framework.EnumUtils;

public class IndicatorAlgorithm {
    public enum Type implements EnumUtils.IdentifiableEnum<Long> {
        NONE(0L),
        NOW_MINUS_PLANNED_SHIFT_START(1L),
        NOW_MINUS_PLANNED_DEPARTURE_FROM_CURRENT(2L),
        NOW_MINUS_PLANNED_DEPARTURE_FROM_PREVIOUS(3L),
        NOW_MINUS_PLANNED_ARRIVAL_TO_CURRENT(4L);

        /**
         * This is the stored id. NONE (0) has no case in the service, so it yields a null
         * reference date.
         */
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
