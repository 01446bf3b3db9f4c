/*
 * Maps each activity process type to a fixed numeric id and finds the type for an id, returning
 * null when the id is null or matches no constant.
 */
package com.sysator.driverapp.routes.actual;

/**
 * Activity processes
 */
public class ActivityProcess {
    /**
     * Activity process types
     */
    public enum Type {
        /**
         * Ids run from 1 to 4 in declaration order, and getById depends on them staying unique.
         */
        ARRIVAL(1), EMPTIES(2), REGISTER_TO_RECEIVE_TEMPERATURES(3), BIND_TEMPERATURE_DEVICE_TO_CALL(4);

        private final long id;

        Type(long id) {
            this.id = id;
        }

        public static Type getById(Long id) {
            if (id == null) {
                return null;
            }
            for (Type type : Type.values()) {
                // The Long argument is unboxed, so this compares by value: getById(3L) returns
                // REGISTER_TO_RECEIVE_TEMPERATURES.
                if (type.getId() == id) {
                    return type;
                }
            }
            return null;
        }

        public long getId() {
            return id;
        }
    }


}
