/*
 * Notification kinds, each with a numeric id and a string name that incoming message data is
 * matched against.
 */
package com.sysator.driverapp.notifications;

public enum NotificationType {
    ACTUAL_ROUTE_DATA_LOAD(1L, "ACTUAL_ROUTE_DATA_LOAD"),
    TEMPERATURE_SUBSCRIPTION(2L, "TEMPERATURE_SUBSCRIPTION");

    private final Long id;
    private final String name;

    NotificationType(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Scans all constants comparing the name field, not the enum constant name. It returns null
     * for an unknown name and also for null input, since equals(null) is false.
     */
    public static NotificationType getByName(String name) {
        for (NotificationType type : NotificationType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }

        return null;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The enum's default toString, which is the constant name, is appended after the fields.
        return "NotificationType{" +
                "id=" + id +
                ", name='" + name + '\'' +
                "} " + super.toString();
    }
}
