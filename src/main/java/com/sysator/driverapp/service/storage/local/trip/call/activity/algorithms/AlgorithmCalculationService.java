/*
 * Answers per-call questions about planned times, distances, durations and indicator reference
 * dates by reading stored trip calls and call activities. Apart from getIndicatorMinutes, each
 * public method checks its ids with Validate, turns the numeric algorithm id into an enum constant
 * through EnumUtils.getById, and switches on it to pick which stored field to return. Single rows
 * are loaded straight through the session DAOs, while queries that span a whole trip go through
 * AlgorithmCalculationDao. A NONE algorithm matches no case, so the result stays null, while a
 * missing row makes Validate throw a NullPointerException.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms;

import com.sysator.driverapp.framework.EnumUtils;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripDao;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class AlgorithmCalculationService {
    private final LocalStorageDaoManager localStorageDaoManager;
    private final AlgorithmCalculationDao algorithmCalculationDao;

    @Inject
    public AlgorithmCalculationService(LocalStorageDaoManager localStorageDaoManager, AlgorithmCalculationDao algorithmCalculationDao) {
        this.localStorageDaoManager = localStorageDaoManager;
        this.algorithmCalculationDao = algorithmCalculationDao;
    }

    /**
     * These helpers fetch the DAO from the manager's session on every call instead of keeping it
     * in a field.
     */
    private ActualRouteTripCallActivityDao getActualRouteTripCallActivityDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallActivityDao();
    }

    private ActualRouteTripCallDao getActualRouteTripCallDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallDao();
    }

    private ActualRouteTripDao getActualRouteTripDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripDao();
    }

    /**
     * Takes a call id, not a trip id: the call is loaded first to find its trip, and then the
     * trip's sequence-1 call is returned, which is null when no such call is stored.
     */
    private ActualRouteTripCall getFirstCallOfTrip(long internalCallId) {
        ActualRouteTripCall call = getValidatedCall(internalCallId);
        return algorithmCalculationDao.getFirstCallOfTrip(call.getInternalTripId());
    }

    /**
     * A call with no sequence is treated as sequence 1. Example: for a call at sequence 4 in a
     * trip where calls 1 and 3 are finished and call 2 is not, the result is calls 1 and 3, in
     * that order.
     */
    private List<ActualRouteTripCall> getPreviousFinishedCalls(long internalCallId) {
        ActualRouteTripCall call = getValidatedCall(internalCallId);
        Integer sequence = Utils.ifNull(call.getSequence(), 1);
        return algorithmCalculationDao.getFinishedCallsBeforeSequence(call.getInternalTripId(), sequence);
    }

    /**
     * Validate.notNull throws a NullPointerException with the formatted message when no row has
     * this id, so callers never receive a null call.
     */
    private ActualRouteTripCall getValidatedCall(long internalCallId) {
        ActualRouteTripCall call = getActualRouteTripCallDao().load(internalCallId);
        Validate.notNull(call, "Unable to find a call by internal ID %s", internalCallId);
        return call;
    }

    /**
     * Returns null when referenceDateTimestamp is null or the activity has no actual start yet.
     * The activity is loaded only when referenceDateTimestamp is given, and it must exist then or
     * Validate throws.
     */
    public Integer getIndicatorMinutes(Long internalCallActivityId, Long referenceDateTimestamp) {
        Validate.notNull(internalCallActivityId, "internalCallActivityId is undefined");
        Integer minutes = null;
        if (referenceDateTimestamp != null) {
            ActualRouteTripCallActivityDao stageDao = getActualRouteTripCallActivityDao();
            ActualRouteTripCallActivity stage = stageDao.load(internalCallActivityId);
            Validate.notNull(stage, "Unable to find call activity by id %s", internalCallActivityId);
            if (stage.getActualStartDateTimestamp() != null) {
                DateTime stageStart = new DateTime(stage.getActualStartDateTimestamp());
                // Minutes are counted from the reference date to the actual start and truncated to
                // whole minutes, so a start after the reference gives a positive value. Example: a
                // reference of 10:00:00 and a start of 10:07:40 give 7, and a start of 09:58:00
                // gives -2.
                minutes = Minutes.minutesBetween(new DateTime(referenceDateTimestamp), stageStart).getMinutes();
            }
        }
        return minutes;
    }

    public Long getIndicatorReferenceDate(Long internalCallId, Long algorithmId) {
        Validate.notNull(internalCallId, "internalCallId is undefined");
        Validate.notNull(algorithmId, "algorithm is undefined of internalCallId %s", internalCallId);
        // The stored id picks the constant: with this enum, 1 selects the shift-start case and 4
        // the arrival-to-current case, while 0 (NONE) matches no case and returns null.
        IndicatorAlgorithm.Type algorithm = EnumUtils.getById(algorithmId, IndicatorAlgorithm.Type.values());
        Long date = null;
        switch (algorithm) {
            case NOW_MINUS_PLANNED_ARRIVAL_TO_CURRENT:
                final ActualRouteTripCall call = getActualRouteTripCallDao().load(internalCallId);
                Validate.notNull(call, "Unable to find a call by id %s", internalCallId);
                date = call.getCallStartDateTimestamp();
                break;
            case NOW_MINUS_PLANNED_DEPARTURE_FROM_CURRENT:
                final ActualRouteTripCall currentCall = getActualRouteTripCallDao().load(internalCallId);
                Validate.notNull(currentCall, "Unable to find a call by id %s", internalCallId);
                date = currentCall.getCallEndDateTimestamp();
                break;
            case NOW_MINUS_PLANNED_DEPARTURE_FROM_PREVIOUS:
                // Only finished calls with a lower sequence count here. The list is sorted
                // ascending, so its last element is the nearest earlier finished call, and with no
                // finished calls the reference date stays null rather than failing.
                List<ActualRouteTripCall> finishedCalls = getPreviousFinishedCalls(internalCallId);
                if (!finishedCalls.isEmpty()) {
                    date = finishedCalls.get(finishedCalls.size() - 1).getCallEndDateTimestamp();
                }
                break;
            case NOW_MINUS_PLANNED_SHIFT_START:
                // Shift start is the start timestamp of the trip's sequence-1 call. Unlike the
                // previous-call case, a missing first call fails validation instead of yielding
                // null.
                final ActualRouteTripCall firstCall = getFirstCallOfTrip(internalCallId);
                Validate.notNull(firstCall, "Unable to find the first call by id %s", internalCallId);
                date = firstCall.getCallStartDateTimestamp();
                break;
        }
        return date;
    }

    public Integer getPlannedDistanceMeters(Long internalCallId, Long algorithmId) {
        Validate.notNull(internalCallId, "internalCallId is undefined");
        Validate.notNull(algorithmId, "planned distance algorithmId is undefined of internalCallId %s", internalCallId);
        PlannedDistanceAlgorithm.Type algorithm = EnumUtils.getById(algorithmId, PlannedDistanceAlgorithm.Type.values());
        Integer meters = null;
        switch (algorithm) {
            case TOTAL_ROUTE_KM:
                // TOTAL_ROUTE_KM throws rather than returning, so callers of this per-call method
                // must not pass it.
                throw new UnsupportedOperationException("Not implemented. Used in Actual Route screen only so far. See ActualRouteRepository.getUserRouteSummary");
            case KM_TILL_CURRENT_CALL:
                ActualRouteTripCall call = getActualRouteTripCallDao().load(internalCallId);
                Validate.notNull(call, "Unable to find a call by id %s", internalCallId);
                // The stored value is returned as is, with no unit conversion in this method.
                meters = call.getDistanceMeters();
                break;
        }
        return meters;
    }

    public Integer getPlannedDurationMinutes(Long internalCallId, Long algorithmId) {
        Validate.notNull(internalCallId, "internalCallId is undefined");
        Validate.notNull(algorithmId, "planned duration algorithmId is undefined of internalCallId %s", internalCallId);
        // The two per-call cases read different fields of the same loaded call: durationMinutes
        // for the driving case and minutesSpentAtCall for the spent-at-call case.
        PlannedDurationAlgorithm.Type algorithm = EnumUtils.getById(algorithmId, PlannedDurationAlgorithm.Type.values());
        Integer minutes = null;
        switch (algorithm) {
            case TOTAL_ROUTE_DURATION:
                throw new UnsupportedOperationException("Not implemented. Used in Actual Route screen only so far. See ActualRouteRepository.getUserRouteSummary");
            case PLANNED_MINUTES_DRIVING_TILL_CURRENT_CALL:
                final ActualRouteTripCall call = getActualRouteTripCallDao().load(internalCallId);
                Validate.notNull(call, "Unable to find a call by id %s", internalCallId);
                minutes = call.getDurationMinutes();
                break;
            case PLANNED_MINUTES_SPENT_AT_CURRENT_CALL:
                final ActualRouteTripCall currentCall = getActualRouteTripCallDao().load(internalCallId);
                Validate.notNull(currentCall, "Unable to find a call by id %s", internalCallId);
                minutes = currentCall.getMinutesSpentAtCall();
                break;
        }
        return minutes;
    }

    /**
     * Mirrors getIndicatorReferenceDate for the cases they share: arrival reads the call start
     * timestamp, departure reads the call end timestamp, and shift start uses the trip's first
     * call. There is no previous-call case here.
     */
    public Long getPlannedTime(Long internalCallId, Long algorithmId) {
        Validate.notNull(internalCallId, "internalCallId is undefined");
        Validate.notNull(algorithmId, "planned time algorithmId is undefined of internalCallId %s", internalCallId);
        PlannedTimeAlgorithm.Type algorithm = EnumUtils.getById(algorithmId, PlannedTimeAlgorithm.Type.values());
        Long time = null;
        switch (algorithm) {
            case TOTAL_ROUTE_FINISH:
                throw new UnsupportedOperationException("Not implemented. Used in Actual Route screen only so far. See ActualRouteRepository.getUserRouteSummary");
            case PLANNED_ARRIVAL_TO_CURRENT:
                final ActualRouteTripCall call = getActualRouteTripCallDao().load(internalCallId);
                Validate.notNull(call, "Unable to find a call by id %s", internalCallId);
                time = call.getCallStartDateTimestamp();
                break;
            case PLANNED_DEPARTURE_FROM_CURRENT:
                final ActualRouteTripCall currentCall = getActualRouteTripCallDao().load(internalCallId);
                Validate.notNull(currentCall, "Unable to find a call by id %s", internalCallId);
                time = currentCall.getCallEndDateTimestamp();
                break;
            case PLANNED_SHIFT_START:
                final ActualRouteTripCall firstCall = getFirstCallOfTrip(internalCallId);
                Validate.notNull(firstCall, "Unable to find the first call by id %s", internalCallId);
                time = firstCall.getCallStartDateTimestamp();
                break;
        }
        return time;
    }

}
