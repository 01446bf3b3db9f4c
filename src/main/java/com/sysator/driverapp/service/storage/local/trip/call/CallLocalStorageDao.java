/*
 * Reads trip calls and their custom fields from the greenDAO session that LocalStorageDaoManager
 * provides. Each method fetches its DAO on every call and builds a QueryBuilder that filters by
 * internal trip id plus optional sequence, split, process, type or status conditions. Lists
 * ordered by Sequence give the calls in trip order. Single-row lookups apply limit(1) before
 * unique() and return null when nothing matches.
 */
package com.sysator.driverapp.service.storage.local.trip.call;

import com.sysator.driverapp.customfields.CallCustomFieldName;
import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.CallType;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallCustomField;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallCustomFieldDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallDao;
import com.sysator.driverapp.routes.trip.call.CallStatus;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CallLocalStorageDao {
    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public CallLocalStorageDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    private ActualRouteTripCallCustomFieldDao getActualRouteTripCallCustomFieldDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallCustomFieldDao();
    }

    private ActualRouteTripCallDao getActualRouteTripCallDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallDao();
    }

    /**
     * Primary-key load; greenDAO returns null when no call has this id.
     */
    public ActualRouteTripCall getByInternalId(Long callId) {
        return getActualRouteTripCallDao().load(callId);
    }

    /**
     * Sorts by Sequence ascending; callers that build id lists from this result keep this trip
     * order.
     */
    public List<ActualRouteTripCall> getByInternalTripId(Long tripId) {
        WhereCondition tripIdCondition = ActualRouteTripCallDao.Properties.InternalTripId.eq(tripId);

        QueryBuilder<ActualRouteTripCall> callQueryBuilder = getActualRouteTripCallDao().queryBuilder();
        callQueryBuilder.where(tripIdCondition);
        callQueryBuilder.orderAsc(ActualRouteTripCallDao.Properties.Sequence);

        return callQueryBuilder.list();
    }

    /**
     * Looks up the call at one position in the trip. The limit means a duplicated sequence number
     * returns one of the rows rather than throwing.
     */
    public ActualRouteTripCall getByInternalTripIdAndSequence(Long tripId, int sequence) {
        QueryBuilder<ActualRouteTripCall> callQueryBuilder = getActualRouteTripCallDao().queryBuilder();
        callQueryBuilder.where(ActualRouteTripCallDao.Properties.InternalTripId.eq(tripId),
                ActualRouteTripCallDao.Properties.Sequence.eq(sequence));
        callQueryBuilder.limit(1);

        return callQueryBuilder.unique();
    }

    /**
     * Applies no ordering, so the list order is left to the database. The service only checks the
     * list size or takes its single element.
     */
    public List<ActualRouteTripCall> getBySplitAndProcessId(long tripId, long splitId, long processId) {
        QueryBuilder<ActualRouteTripCall> queryBuilder = getActualRouteTripCallDao().queryBuilder();
        queryBuilder.where(ActualRouteTripCallDao.Properties.InternalTripId.eq(tripId),
                ActualRouteTripCallDao.Properties.SplitId.eq(splitId),
                ActualRouteTripCallDao.Properties.ProcessId.eq(processId));
        return queryBuilder.list();
    }

    /**
     * Matches the field by the enum's getName() string, not by the enum itself. It returns null
     * when the call has no such field.
     */
    public ActualRouteTripCallCustomField getCallCustomFieldValue(long callId, CallCustomFieldName callCustomFieldName) {
        QueryBuilder<ActualRouteTripCallCustomField> queryBuilder = getActualRouteTripCallCustomFieldDao().queryBuilder();
        queryBuilder.where(ActualRouteTripCallCustomFieldDao.Properties.InternalCallId.eq(callId),
                ActualRouteTripCallCustomFieldDao.Properties.Name.eq(callCustomFieldName.getName()));
        queryBuilder.limit(1);
        return queryBuilder.unique();
    }

    /**
     * Any status other than FINISHED counts, so planned and started calls are both included.
     */
    public List<ActualRouteTripCall> getNotFinishedCallsInTrip(long tripId) {
        QueryBuilder<ActualRouteTripCall> queryBuilder = getActualRouteTripCallDao().queryBuilder();
        queryBuilder.where(ActualRouteTripCallDao.Properties.InternalTripId.eq(tripId),
                ActualRouteTripCallDao.Properties.StatusId.notEq(CallStatus.FINISHED.getId()));
        return queryBuilder.list();
    }

    /**
     * Both conditions must hold: the call type is DC_START_CALL and the status is PLANNED, so a DC
     * start call that has already started is excluded.
     */
    public List<ActualRouteTripCall> getPlannedDcDepartureCalls(long tripId) {
        QueryBuilder<ActualRouteTripCall> plannedDcDepartureListQueryBuilder = getActualRouteTripCallDao().queryBuilder();
        plannedDcDepartureListQueryBuilder.where(ActualRouteTripCallDao.Properties.InternalTripId.eq(tripId),
                ActualRouteTripCallDao.Properties.TypeId.eq(CallType.Type.DC_START_CALL.getId()),
                ActualRouteTripCallDao.Properties.StatusId.eq(CallStatus.PLANNED.getId()));
        return plannedDcDepartureListQueryBuilder.list();
    }

    /**
     * Of the calls still PLANNED or STARTED, returns the one with the lowest Sequence. For
     * example, with sequence 1 FINISHED, 2 STARTED and 3 PLANNED, it returns sequence 2.
     */
    public ActualRouteTripCall getTripEarliestPlannedOrStartedCall(long tripId) {
        WhereCondition tripIdCondition = ActualRouteTripCallDao.Properties.InternalTripId.eq(tripId);
        WhereCondition statusIdCondition = ActualRouteTripCallDao.Properties.StatusId.in(
                CallStatus.PLANNED.getId(),
                CallStatus.STARTED.getId());

        QueryBuilder<ActualRouteTripCall> queryBuilder = getActualRouteTripCallDao().queryBuilder();
        queryBuilder.where(tripIdCondition, statusIdCondition);
        queryBuilder.orderAsc(ActualRouteTripCallDao.Properties.Sequence);
        queryBuilder.limit(1);

        return queryBuilder.unique();
    }

}
