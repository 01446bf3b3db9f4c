package com.sysator.driverapp.framework;

/**
 * Finds enum constants by a Long id through the IdentifiableEnum interface and tests ids against a
 * set of constants.
 */
public class EnumUtils {

    private EnumUtils() {
    }

    public static <T extends EnumUtils.IdentifiableEnum> T getById(Long id, T[] types) {
        // A null id gives null, but a non-null id that matches no constant throws
        // IllegalArgumentException.
        if (id == null) {
            return null;
        }
        for (T enumType : types) {
            // Matching uses equals, so getId must return a Long: an Integer 3 never equals 3L.
            if (enumType.getId().equals(id)) {
                return enumType;
            }
        }
        throw new IllegalArgumentException(String.format("Unable to find a type by id %s", id));
    }

    public static <T extends EnumUtils.IdentifiableEnum> boolean isIn(Long id, T... statuses) {
        // A null id is never in the set, so notIn(null, ...) is true.
        if (id == null) {
            return false;
        }
        for (T enumType : statuses) {
            if (enumType.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static <T extends IdentifiableEnum> boolean notIn(Long id, T... statuses) {
        return !isIn(id, statuses);
    }

    public static interface IdentifiableEnum<T> {

        T getId();
    }
}
