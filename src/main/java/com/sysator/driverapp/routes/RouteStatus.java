/*
 * Maps route statuses to fixed numeric ids and offers lookups and checks that accept a boxed id
 * and tolerate null.
 */
package com.sysator.driverapp.routes;

public enum RouteStatus {
    TIMETABLE(1L), SCHEDULED(2L), PLANNED(3L), STARTED(4L), FINISHED(5L), CANCELLED(6L);

    private final long id;

    private RouteStatus(final long id) {
        this.id = id;
    }

    /**
     * Scans values() in order and unboxes the id for the comparison; for example 3L gives PLANNED,
     * while 7L or null gives null.
     */
    public static RouteStatus getById(final Long id) {
        if (id == null) return null;

        for (final RouteStatus status : RouteStatus.values()) {
            if (status.getId() == id) {
                return status;
            }
        }

        return null;
    }

    public static boolean isPlanned(final Long id) {
        return isStatus(id, PLANNED);
    }

    public static boolean isScheduled(final Long id) {
        return isStatus(id, SCHEDULED);
    }

    public static boolean isScheduledOrPlanned(final Long id) {
        return isScheduled(id) || isPlanned(id);
    }

    public static boolean isStarted(final Long id) {
        return isStatus(id, STARTED);
    }

    /**
     * A null id never matches any status, so the is... helpers return false instead of failing
     * while unboxing.
     */
    private static boolean isStatus(final Long id, final RouteStatus status) {
        if (id == null) return false;
        return status.getId() == id;
    }

    public long getId() {
        return id;
    }

}
