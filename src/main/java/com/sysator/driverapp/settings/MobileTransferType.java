/*
 * Maps the numeric ids of the mobile transfer settings to the nested Type enum and falls back to
 * WIFI_ONLY for a missing or unknown id. SettingsFragment uses these lookups to turn a list entry
 * value into a Type.
 */
package com.sysator.driverapp.settings;

/**
 * Mobile transfer type settings
 */

public class MobileTransferType {
    /**
     * Default mobile transfer type
     */
    public static final MobileTransferType.Type DEFAULT = Type.WIFI_ONLY;


    /**
     * Possible mobile transfer types
     */
    public enum Type {
        MOBILE_AND_WIFI(1),
        WIFI_ONLY(2);

        Type(long id) {
            this.id = id;
        }

        /**
         * Returns null both for a null id and for an id that matches no constant, such as 3.
         */
        public static Type getById(Long id) {
            if (id == null) {
                return null;
            }
            for (Type type : values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return null;
        }

        public long getId() {
            return id;
        }

        /**
         * A null or unmatched id, for example 0 from an unparsable string, gives DEFAULT, which is
         * WIFI_ONLY.
         */
        public static Type getByIdOrDefault(Long id) {
            Type type = getById(id);
            if (type != null) {
                return type;
            }
            return DEFAULT;
        }

        private final long id;
    }



}
