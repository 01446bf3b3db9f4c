/*
 * Call kinds keyed by a numeric id, with helpers that classify an id without the caller resolving
 * the enum.
 */
package com.sysator.driverapp.routes.actual;

public class CallType {
    public enum Type {
        UNDEFINED(0),
        DC_START_CALL(1),
        DC_END_CALL(2),
        REGULAR_CALL(3),
        CUSTOM_CALL(4),
        REGULAR_DC_CALL(5);

        private final long id;

        Type(long id) {
            this.id = id;
        }

        public static Type getById(Long id) {
            if (id == null) {
                return null;
            }

            // Null or unmatched ids give null, so both helpers below return false for them.
            for (Type value : Type.values()) {
                if (value.getId() == id) {
                    return value;
                }
            }

            return null;
        }

        /**
         * True for the DC start, DC end and regular DC kinds; false for undefined, regular and
         * custom calls.
         */
        public static boolean isAnyDcCall(Long id) {
            final Type type = getById(id);
            return type == DC_START_CALL || type == DC_END_CALL || type == REGULAR_DC_CALL;
        }

        public static boolean isDcEndCall(Long id) {
            final Type type = getById(id);
            return type == DC_END_CALL;
        }

        public long getId() {
            return id;
        }
    }
}
