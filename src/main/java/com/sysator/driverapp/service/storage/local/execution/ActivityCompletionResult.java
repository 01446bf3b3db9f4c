/*
 * Describes the result of completing a call activity. The completion timestamp and the finished
 * activity ID are fixed when the object is built; the other IDs are filled in afterwards through
 * setters. Instances come only from the static factories and EMPTY. Each factory picks one
 * ActivityCompletionState, stores that state's numeric ID, and then sets only the IDs that belong
 * to that state, so every other ID stays null. No factory sets startedCallId or saving, so callers
 * must set these through their setters when they need them.
 */
package com.sysator.driverapp.service.storage.local.execution;

import com.sysator.driverapp.routes.activity.RouteActivitySaving;

import java.io.Serializable;

import org.apache.commons.lang3.Validate;

/**
 * Result is used when a call activity is finished.
 */
public class ActivityCompletionResult implements Serializable {

    /**
     * Shared instance with a zero timestamp and a zero activity ID in the activity-only state
     * (state ID 4). The setters are public, so any change made to it is seen by every holder of
     * this one instance.
     */
    public static final ActivityCompletionResult EMPTY = new ActivityCompletionResult(0L, 0L, ActivityCompletionState.FINISH_ACTIVITY_ONLY);

    /**
     * Gives state ID 1 and records the ID of the activity that started next. finishedCallId,
     * finishedTripId and finishedRouteId stay null.
     */
    public static final ActivityCompletionResult finishActivityAndStartNextActivity(long activityCompletionTimestamp, long finishedCallActivityId, long startedCallActivityId) {
        ActivityCompletionResult activityCompletionResult = new ActivityCompletionResult(activityCompletionTimestamp, finishedCallActivityId, ActivityCompletionState.FINISH_ACTIVITY_AND_START_NEXT_ACTIVITY);
        activityCompletionResult.setStartedCallActivityId(startedCallActivityId);
        return activityCompletionResult;
    }

    /**
     * Gives state ID 4 with no extra values, so every ID getter except the two constructor values
     * returns null.
     */
    public static final ActivityCompletionResult finishActivityOnly(long activityCompletionTimestamp, long finishedCallActivityId) {
        return new ActivityCompletionResult(activityCompletionTimestamp, finishedCallActivityId, ActivityCompletionState.FINISH_ACTIVITY_ONLY);
    }

    /**
     * Creates a new instance representing that the activity was finished and the call was finished as well.
     */
    public static ActivityCompletionResult finishCallAndFinishActivity(long activityCompletionTimestamp, long finishedCallActivityId, long finishedCallId) {
        // Gives state ID 2. The finished call ID is the only extra value; the started and trip IDs
        // stay null.
        ActivityCompletionResult result = new ActivityCompletionResult(activityCompletionTimestamp, finishedCallActivityId, ActivityCompletionState.FINISH_CALL_AND_FINISH_ACTIVITY);
        result.setFinishedCallId(finishedCallId);
        return result;
    }

    /**
     * A finished trip also carries its finished call, and its route when the route finished with
     * it (null while another trip of the route is planned).
     */
    public static ActivityCompletionResult finishedTrip(long activityCompletionTimestamp, long finishedCallActivityId, long finishedCallId, long finishedTripId, Long finishedRouteId) {
        // Gives state ID 3. For example, finishedTrip(t, 10, 20, 30, null) yields stateId 3,
        // finishedCallActivityId 10, finishedCallId 20, finishedTripId 30 and a null
        // finishedRouteId.
        ActivityCompletionResult result = new ActivityCompletionResult(activityCompletionTimestamp, finishedCallActivityId, ActivityCompletionState.FINISH_TRIP);
        result.setFinishedCallId(finishedCallId);
        result.setFinishedTripId(finishedTripId);
        result.setFinishedRouteId(finishedRouteId);
        return result;
    }

    /**
     * Built from a primitive long that is boxed, so the getter never returns null.
     */
    private final Long activityCompletionTimestamp;
    /**
     * Final and checked for non-null in the constructor, so it is the one ID that every instance
     * carries.
     */
    private final Long finishedCallActivityId;
    private Long finishedCallId;
    private Long finishedTripId;
    private Long finishedRouteId;
    private Long startedCallActivityId;
    private Long startedCallId;
    /**
     * Holds ActivityCompletionState.getId() rather than the enum, so consumers compare it against
     * the numeric IDs 1 to 4.
     */
    private Long stateId;
    /**
     * No factory sets this field, so it stays null until setSaving is called.
     */
    private RouteActivitySaving saving;

    /**
     * Private, so instances come only from the factories and EMPTY. Validate.notNull throws
     * NullPointerException with the given message when the activity ID or the state is null.
     */
    private ActivityCompletionResult(long activityCompletionTimestamp, Long finishedCallActivityId, ActivityCompletionState state) {
        Validate.notNull(finishedCallActivityId, "finishedCallActivityId is undefined");
        Validate.notNull(state, "state is undefined");
        this.activityCompletionTimestamp = activityCompletionTimestamp;
        this.finishedCallActivityId = finishedCallActivityId;
        this.stateId = state.getId();
    }

    public Long getActivityCompletionTimestamp() {
        return activityCompletionTimestamp;
    }

    public Long getFinishedCallActivityId() {
        return finishedCallActivityId;
    }

    public Long getFinishedCallId() {
        return finishedCallId;
    }

    public Long getFinishedRouteId() {
        return finishedRouteId;
    }

    public Long getFinishedTripId() {
        return finishedTripId;
    }

    public RouteActivitySaving getSaving() {
        return saving;
    }

    public Long getStartedCallActivityId() {
        return startedCallActivityId;
    }

    public Long getStartedCallId() {
        return startedCallId;
    }

    public Long getStateId() {
        return stateId;
    }

    public void setFinishedCallId(Long finishedCallId) {
        this.finishedCallId = finishedCallId;
    }

    public void setFinishedRouteId(Long finishedRouteId) {
        this.finishedRouteId = finishedRouteId;
    }

    public void setFinishedTripId(Long finishedTripId) {
        this.finishedTripId = finishedTripId;
    }

    public void setSaving(RouteActivitySaving saving) {
        this.saving = saving;
    }

    public void setStartedCallActivityId(Long startedCallActivityId) {
        this.startedCallActivityId = startedCallActivityId;
    }

    public void setStartedCallId(Long startedCallId) {
        this.startedCallId = startedCallId;
    }

    @Override
    public String toString() {
        return "ActivityCompletionResult{" +
                ", finishedCallActivityId=" + finishedCallActivityId +
                ", startedCallActivityId=" + startedCallActivityId +
                ", startedCallId=" + startedCallId +
                ", finishedCallId=" + finishedCallId +
                ", finishedTripId=" + finishedTripId +
                ", finishedRouteId=" + finishedRouteId +
                ", stateId=" + stateId +
                '}';
    }
}
