/*
 * Two auto-fill kinds with fixed ids 1 and 2; no lookup from an id is provided.
 */
package com.sysator.driverapp.routes.activity;

public enum AutoFillType {
    CHILLED(1L), FROZEN(2L);

    private long id;

    AutoFillType(final long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
