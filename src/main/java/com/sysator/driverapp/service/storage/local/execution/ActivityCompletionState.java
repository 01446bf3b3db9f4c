/*
 * Lists the four outcomes of completing an activity. Each outcome has a fixed numeric ID that
 * ActivityCompletionResult stores as its stateId.
 */
package com.sysator.driverapp.service.storage.local.execution;

public enum ActivityCompletionState {
    FINISH_ACTIVITY_AND_START_NEXT_ACTIVITY(1),
    FINISH_CALL_AND_FINISH_ACTIVITY(2),
    FINISH_TRIP(3),
    FINISH_ACTIVITY_ONLY(4),;

    private final long id;

    private ActivityCompletionState(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

}
