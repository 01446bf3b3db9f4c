package com.sysator.driverapp.routes.event;

/**
 * Enumerates possible types of registered events.
 */
public enum EventType {

    /**
     * This id is what the TYPE_ID column stores; changing it makes existing rows unreachable by
     * type.
     */
    BIND_TEMPERATURE_DEVICE_TO_CALL(1);

    private final long id;

    EventType(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
