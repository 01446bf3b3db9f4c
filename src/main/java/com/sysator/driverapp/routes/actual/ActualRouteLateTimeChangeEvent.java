/*
 * Event payload carrying how many minutes the actual route is running late, fixed at construction.
 */
package com.sysator.driverapp.routes.actual;

public class ActualRouteLateTimeChangeEvent {
    private final int lateMinutes;

    public ActualRouteLateTimeChangeEvent(int lateMinutes) {
        this.lateMinutes = lateMinutes;
    }

    public int getLateMinutes() {
        return lateMinutes;
    }
}
