/*
 * Front over CallLocalStorageDao for reading trip calls. Most methods pass straight through. The
 * custom-field getters each map one CallCustomFieldName to its string value, or to null when the
 * field is absent. A few methods derive results from query lists: call ids minus an exclusion
 * list, a single call for a split and process (or null), and whether more than one call remains
 * unfinished. load checks its id for null first and then reads the session's call DAO directly.
 */
package com.sysator.driverapp.service.storage.local.trip.call;

import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.customfields.CallCustomFieldName;
import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallCustomField;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallDao;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

public class CallLocalStorageService {
    /**
     * Used by load to reach the session's call DAO directly.
     */
    private final LocalStorageDaoManager localStorageDaoManager;
    private final CallLocalStorageDao callLocalStorageDao;

    @Inject
    public CallLocalStorageService(LocalStorageDaoManager localStorageDaoManager, CallLocalStorageDao callLocalStorageDao) {
        this.localStorageDaoManager = localStorageDaoManager;
        this.callLocalStorageDao = callLocalStorageDao;
    }

    private ActualRouteTripCallActivityDao getActualRouteTripCallActivityDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallActivityDao();
    }

    private ActualRouteTripCallDao getActualRouteTripCallDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallDao();
    }

    private List<ActualRouteTripCall> getBySplitAndProcessId(long tripId, long splitId, long processId) {
        return callLocalStorageDao.getBySplitAndProcessId(tripId, splitId, processId);
    }

    /**
     * Unwraps the field row into its value, so callers see null both when no row exists and when
     * the stored value is null.
     */
    private String getCallCustomFieldValue(long callId, CallCustomFieldName callCustomFieldName) {
        ActualRouteTripCallCustomField callCustomFieldValue = callLocalStorageDao
                .getCallCustomFieldValue(callId, callCustomFieldName);

        if (callCustomFieldValue != null) {
            return callCustomFieldValue.getValue();
        }
        return null;
    }

    public ActualRouteTripCall getByInternalId(Long callId) {
        return callLocalStorageDao.getByInternalId(callId);
    }

    public List<ActualRouteTripCall> getByInternalTripId(Long tripId) {
        return callLocalStorageDao.getByInternalTripId(tripId);
    }

    public ActualRouteTripCall getByInternalTripIdAndSequence(Long tripId, int sequence) {
        return callLocalStorageDao.getByInternalTripIdAndSequence(tripId, sequence);
    }

    /**
     * Keeps the Sequence order from the DAO and leaves out any id found in excludedCallIds.
     * excludedCallIds must not be null. For example, calls 5, 7 and 9 with [7] excluded give [5,
     * 9]. The result list is sized for the full call count.
     */
    public List<Long> getCallIdsByInternalTripId(Long tripId, List<Long> excludedCallIds) {
        List<ActualRouteTripCall> callList = callLocalStorageDao.getByInternalTripId(tripId);
        List<Long> callIdList = new ArrayList<>(callList.size());
        for (ActualRouteTripCall call : callList) {
            if (!excludedCallIds.contains(call.getInternalId())) {
                callIdList.add(call.getInternalId());
            }
        }
        return callIdList;
    }

    public String getCallOrderNumber(long callId) {
        return getCallCustomFieldValue(callId, CallCustomFieldName.ORDER_NUMBER);
    }

    public String getCallOrderReferenceNumber(long callId) {
        return getCallCustomFieldValue(callId, CallCustomFieldName.ORDER_REFERENCE_NUMBER);
    }

    public String getCallPhoneNumber(long callId) {
        return getCallCustomFieldValue(callId, CallCustomFieldName.PHONE_NUMBER);
    }

    public String getCallStopText(long callId) {
        return getCallCustomFieldValue(callId, CallCustomFieldName.STOP_TEXT);
    }

    public String getCallWorkingTime(long callId) {
        return getCallCustomFieldValue(callId, CallCustomFieldName.CUSTOMER_WORKING_TIME);
    }

    public String getDocumentPartyName(long callId) {
        return getCallCustomFieldValue(callId, CallCustomFieldName.DOCUMENT_PARTY_NAME);
    }

    public String getGlnBarcode(long callId) {
        return getCallCustomFieldValue(callId, CallCustomFieldName.GLN_BARCODE);
    }

    /**
     * Returns a call only when exactly one matches. With none it returns null silently. With more
     * than one it reports the count through CrashReporter and still returns null; for example, 3
     * matches send a message with 3 in it.
     */
    public ActualRouteTripCall getOneBySplitAndProcessIdOrNothing(long tripId, long splitId, long processId) {
        ActualRouteTripCall call = null;
        List<ActualRouteTripCall> callList = getBySplitAndProcessId(tripId, splitId, processId);

        if (callList.size() == 1) {
            call = callList.get(0);
        } else if (callList.size() > 1) {
            // Reporting does not throw, so execution continues and null is returned.
            CrashReporter.message("Too many calls (%s) for split '%s' process '%s' found ",
                    callList.size(), splitId, processId);
        }
        return call;
    }

    public List<ActualRouteTripCall> getPlannedDcDepartureCalls(long tripId) {
        return callLocalStorageDao.getPlannedDcDepartureCalls(tripId);
    }

    public ActualRouteTripCall getTripEarliestPlannedOrStartedCall(long tripId) {
        return callLocalStorageDao.getTripEarliestPlannedOrStartedCall(tripId);
    }

    /**
     * Runs the same DAO query as getTripEarliestPlannedOrStartedCall, so both methods return the
     * same call.
     */
    public ActualRouteTripCall getTripEarliestPlannedStartedCall(long tripId) {
        return callLocalStorageDao.getTripEarliestPlannedOrStartedCall(tripId);
    }

    public ActualRouteTripCall load(Long internalCallId) {
        // A null id fails here through commons-lang3 with a NullPointerException carrying this
        // message, before the DAO is reached.
        Validate.notNull(internalCallId, "internalCallId is undefined");
        return getActualRouteTripCallDao().load(internalCallId);
    }

    public boolean moreThanOneNotFinishedCallLeftInTrip(long tripId) {
        // True only when two or more calls are not FINISHED; zero or one gives false. The whole
        // list is loaded just to count it.
        return callLocalStorageDao.getNotFinishedCallsInTrip(tripId).size() > 1;
    }

}
