/*
 * Process kinds for a call, loading or unloading, keyed by a numeric id that getById maps back to
 * the constant.
 */
package com.sysator.driverapp.routes.actual;

public class CallProcess {
    public enum Type {
        LOADING(1),
        UNLOADING(2);

        private final long id;

        Type(long id) {
            this.id = id;
        }

        public static Type getById(Long id) {
            // Null or unknown ids give null rather than an exception.
            if (id == null) {
                return null;
            }

            for (Type value : Type.values()) {
                if (value.getId() == id) {
                    return value;
                }
            }

            return null;
        }

        public long getId() {
            return id;
        }
    }
}
