package com.sysator.driverapp.routes.trip;

/**
 * Status of a trip. A trip runs through the same states as its route, with the same ids as
 * RouteStatus.
 */
public enum TripStatus {
    PLANNED(3L), STARTED(4L), FINISHED(5L);

    private final long id;

    private TripStatus(final long id) {
        this.id = id;
    }

    public static boolean isPlanned(final Long id) {
        return isStatus(id, PLANNED);
    }

    public static boolean isPlannedOrStarted(final Long id) {
        return isPlanned(id) || isStatus(id, STARTED);
    }

    /**
     * A null id never matches.
     */
    private static boolean isStatus(final Long id, final TripStatus expectedStatus) {
        return id != null && expectedStatus.getId() == id;
    }

    public long getId() {
        return id;
    }
}
