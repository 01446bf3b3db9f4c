package com.sysator.driverapp.routes.actual;

import com.sysator.driverapp.customfields.CustomFieldNameValue;
import com.sysator.driverapp.customfields.CustomFieldUtils;
import com.sysator.driverapp.framework.EnumUtils;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.trip.call.activity.CallActivityStatus;

import java.util.Collections;
import java.util.List;

/**
 * Represents started call activity during an actual route execution.
 */
public class ActualRouteStartedActivity {
    /**
     * Every value is taken once at construction. Truck, trip name and custom fields come from the
     * trip; ids and status come from the activity; the call name comes from the call.
     */
    private final Long callActivityId;
    private final Long activityTypeId;
    private final Long internalCallId;
    private final Long internalCallActivityId;
    private final String truck;
    private final List<CustomFieldNameValue> customFields;
    private final Long statusId;
    private final String tripName;
    private final String callName;

    /**
     * Creates new instance of <i>ActualRouteStartedActivity</i> class.
     *
     * @param callActivity details about call activity
     * @param trip details about trip
     * @param call details about call
     */
    public ActualRouteStartedActivity(ActualRouteTripCallActivity callActivity, ActualRouteTrip trip, ActualRouteTripCall call) {
        // All three arguments are dereferenced, so none may be null.
        this.internalCallId = callActivity.getInternalCallId();
        this.callActivityId = callActivity.getCallActivityId();
        this.activityTypeId = callActivity.getActivityTypeId();
        this.internalCallActivityId = callActivity.getInternalId();
        this.truck = trip.getTruck();
        this.customFields = CustomFieldUtils.toCustomFields(trip.getCustomFields());
        this.statusId = callActivity.getStatusId();
        this.tripName = trip.getName();
        this.callName = call.getName();
    }

    /**
     * Gets activity type id.
     *
     * @return activity type id
     */
    public Long getActivityTypeId() {
        return activityTypeId;
    }

    /**
     * Gets call activity id.
     *
     * @return call activity id
     */
    public Long getCallActivityId() {
        return callActivityId;
    }

    /**
     * Gets call name.
     *
     * @return call name
     */
    public String getCallName() {
        return callName;
    }

    /**
     * Gets custom fields collection.
     *
     * @return custom fields collection
     */
    public List<CustomFieldNameValue> getCustomFields() {
        // Callers get a read-only view. With no custom fields an empty list is returned, never
        // null.
        if (customFields != null) {
            return Collections.unmodifiableList(customFields);
        }

        return Collections.emptyList();
    }

    /**
     * Gets internal call activity id.
     *
     * @return internal call activity id
     */
    public Long getInternalCallActivityId() {
        return internalCallActivityId;
    }

    /**
     * Gets internal call id.
     *
     * @return internal call id
     */
    public Long getInternalCallId() {
        return internalCallId;
    }

    /**
     * Gets call activity status id.
     *
     * @return status id
     */
    public Long getStatusId() {
        return statusId;
    }

    /**
     * Gets trip name.
     * @return trip name
     */
    public String getTripName() {
        return tripName;
    }

    /**
     * Gets truck.
     * @return truck
     */
    public String getTruck() {
        return truck;
    }

    /**
     * Checks the status id against FINISHED only.
     */
    public boolean isStatusFinished() {
        return EnumUtils.isIn(statusId, CallActivityStatus.FINISHED);
    }

    @Override
    public String toString() {
        // Prints only the two ids.
        return "ActualRouteStartedActivity{" +
                "callActivityId=" + callActivityId +
                ", activityTypeId=" + activityTypeId +
                '}';
    }
}
