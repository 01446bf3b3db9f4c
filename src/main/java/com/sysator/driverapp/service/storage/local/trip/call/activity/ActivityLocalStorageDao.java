/*
 * Runs read-only greenDAO queries over the call-activity table, all through a DAO taken from the
 * session that LocalStorageDaoManager holds. Most queries filter by the internal call ID, some
 * also by status, activity type or sequence, and most order by Sequence, so "earliest" and "next"
 * mean lowest sequence. Single-row lookups pair limit(1) with unique(), which returns null when
 * nothing matches, and list queries return an empty list rather than null.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityDao;
import com.sysator.driverapp.routes.trip.call.activity.CallActivityStatus;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ActivityLocalStorageDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public ActivityLocalStorageDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    /**
     * Fetches the DAO from the manager's current session on every call rather than caching it, so
     * each query uses whatever session the manager holds at that moment.
     */
    private ActualRouteTripCallActivityDao getActualRouteTripCallActivityDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallActivityDao();
    }

    /**
     * Returns every activity of the call sorted by ascending Sequence, or an empty list when the
     * call has none.
     */
    public List<ActualRouteTripCallActivity> getByInternalCallId(long internalCallId) {
        WhereCondition internalCallIdCondition = ActualRouteTripCallActivityDao.Properties.InternalCallId.eq(internalCallId);
        QueryBuilder<ActualRouteTripCallActivity> queryBuilder = getActualRouteTripCallActivityDao().queryBuilder();
        queryBuilder.where(internalCallIdCondition);
        queryBuilder.orderAsc(ActualRouteTripCallActivityDao.Properties.Sequence);
        return queryBuilder.list();
    }

    public ActualRouteTripCallActivity getByInternalCallIdAndSequence(Long internalCallId, int sequence) {
        QueryBuilder<ActualRouteTripCallActivity> queryBuilder = getActualRouteTripCallActivityDao().queryBuilder();
        queryBuilder.where(ActualRouteTripCallActivityDao.Properties.InternalCallId.eq(internalCallId),
                ActualRouteTripCallActivityDao.Properties.Sequence.eq(sequence));
        // limit(1) keeps unique() from throwing if two rows share the call ID and sequence, but
        // with no order clause which of them comes back is not fixed; no match gives null.
        queryBuilder.limit(1);
        return queryBuilder.unique();
    }

    /**
     * Primary-key lookup that yields null when no row has this internal ID.
     */
    public ActualRouteTripCallActivity getByInternalId(long internalId) {
        return getActualRouteTripCallActivityDao().load(internalId);
    }

    public ActualRouteTripCallActivity getCallActivityOfHighestSequence(Long internalCallId) {
        QueryBuilder<ActualRouteTripCallActivity> queryBuilder = getActualRouteTripCallActivityDao().queryBuilder();
        queryBuilder.where(ActualRouteTripCallActivityDao.Properties.InternalCallId.eq(internalCallId));
        // Descending Sequence with limit(1) yields the last activity: for sequences 1, 2 and 5 it
        // returns the one with 5, or null if the call has none.
        queryBuilder.orderDesc(ActualRouteTripCallActivityDao.Properties.Sequence);
        queryBuilder.limit(1);
        return queryBuilder.unique();
    }

    /**
     * Picks the lowest-sequence activity still PLANNED: with 1 finished and 2 and 3 planned it
     * returns 2, and null once none are planned.
     */
    public ActualRouteTripCallActivity getCallEarliestPlannedActivity(long internalCallId) {
        WhereCondition internalCallIdCondition = ActualRouteTripCallActivityDao.Properties.InternalCallId.eq(internalCallId);
        WhereCondition statusIdCondition = ActualRouteTripCallActivityDao.Properties.StatusId.eq(CallActivityStatus.PLANNED.getId());
        QueryBuilder<ActualRouteTripCallActivity> queryBuilder = getActualRouteTripCallActivityDao().queryBuilder();
        queryBuilder.where(internalCallIdCondition, statusIdCondition);
        queryBuilder.orderAsc(ActualRouteTripCallActivityDao.Properties.Sequence);
        queryBuilder.limit(1);
        return queryBuilder.unique();
    }

    /**
     * Matches rows whose call ID is in the list, with the given type and FINISHED status, newest
     * ActualEndDateTimestamp first; ActivityLocalStorageService skips this query when the list is
     * empty.
     */
    public List<ActualRouteTripCallActivity> getFinishedByInternalCallIdsAndTypeId(List<Long> internalCallIds,
                                                                                   long activityTypeId) {
        WhereCondition internalCallIdsCondition = ActualRouteTripCallActivityDao.Properties.InternalCallId.in(internalCallIds);
        WhereCondition activityTypeIdCondition = ActualRouteTripCallActivityDao.Properties.ActivityTypeId.eq(activityTypeId);
        WhereCondition statusIdCondition = ActualRouteTripCallActivityDao.Properties.StatusId.eq(CallActivityStatus.FINISHED.getId());
        QueryBuilder<ActualRouteTripCallActivity> queryBuilder = getActualRouteTripCallActivityDao().queryBuilder();
        queryBuilder.where(internalCallIdsCondition, activityTypeIdCondition, statusIdCondition);
        queryBuilder.orderDesc(ActualRouteTripCallActivityDao.Properties.ActualEndDateTimestamp);
        return queryBuilder.list();
    }

    public ActualRouteTripCallActivity getNextPlannedCallActivityAfter(long internalCallId, int sequence) {
        WhereCondition internalCallIdCondition = ActualRouteTripCallActivityDao.Properties.InternalCallId.eq(internalCallId);
        WhereCondition statusCondition = ActualRouteTripCallActivityDao.Properties.StatusId.eq(CallActivityStatus.PLANNED.getId());
        // gt makes the bound exclusive: with sequence 2 and planned rows at 2, 3 and 4, the result
        // is 3, and null when no planned row follows.
        WhereCondition sequenceCondition = ActualRouteTripCallActivityDao.Properties.Sequence.gt(sequence);
        QueryBuilder<ActualRouteTripCallActivity> queryBuilder = getActualRouteTripCallActivityDao().queryBuilder();
        queryBuilder.where(internalCallIdCondition, statusCondition, sequenceCondition);
        queryBuilder.orderAsc(ActualRouteTripCallActivityDao.Properties.Sequence);
        queryBuilder.limit(1);
        return queryBuilder.unique();
    }

    /**
     * Every row of the call whose status is anything but FINISHED, PLANNED included; the list is
     * unordered, and ActivityLocalStorageService only uses its size.
     */
    public List<ActualRouteTripCallActivity> getNotFinishedActivitiesInCall(long internalCallId) {
        QueryBuilder<ActualRouteTripCallActivity> queryBuilder = getActualRouteTripCallActivityDao().queryBuilder();
        queryBuilder.where(ActualRouteTripCallActivityDao.Properties.InternalCallId.eq(internalCallId),
                ActualRouteTripCallActivityDao.Properties.StatusId.notEq(CallActivityStatus.FINISHED.getId()));
        return queryBuilder.list();
    }
}
