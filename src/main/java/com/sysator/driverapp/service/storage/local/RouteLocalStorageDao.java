/*
 * Reads actual routes and their call activities from the greenDAO session held by
 * LocalStorageDaoManager, using query builders filtered by user, route and status ids. Each query
 * fetches its DAO through a private getter that asks the manager for the session every time, so
 * queries use whatever session the manager currently returns. Route queries treat SCHEDULED,
 * PLANNED and STARTED as active. Activity queries filter by a CallActivityStatus and either an
 * internal call id or, through joins from activity to call to trip, an internal trip id.
 */
package com.sysator.driverapp.service.storage.local;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.RouteStatus;
import com.sysator.driverapp.routes.actual.json.ActualRoute;
import com.sysator.driverapp.routes.actual.json.ActualRouteDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripDao;
import com.sysator.driverapp.routes.trip.call.activity.CallActivityStatus;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class RouteLocalStorageDao {
    private static final String TAG = "ActualRouteLocal";

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public RouteLocalStorageDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    private ActualRouteDao getActualRouteDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteDao();
    }

    private ActualRouteTripCallActivityDao getActualRouteTripCallActivityDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallActivityDao();
    }

    /**
     * Matches on both route id and user id. greenDAO's unique() returns null when no row matches
     * and throws when more than one row does.
     */
    public ActualRoute getByRouteAndUserId(Long routeId, long userId) {
        Property routeIdProp = ActualRouteDao.Properties.RouteId;
        Property userIdProp = ActualRouteDao.Properties.UserId;
        QueryBuilder<ActualRoute> qb = getActualRouteDao().queryBuilder();
        qb.where(routeIdProp.eq(routeId),userIdProp.eq(userId));
        return qb.unique();
    }

    public List<ActualRoute> getActiveByUserId(long userId) {
        Property userIdProp = ActualRouteDao.Properties.UserId;
        Property statusIdProp = ActualRouteDao.Properties.StatusId;
        QueryBuilder<ActualRoute> qb = getActualRouteDao().queryBuilder();
        // Active means SCHEDULED, PLANNED or STARTED; routes in any other status are left out.
        qb.where(userIdProp.eq(userId),statusIdProp.in(Long.valueOf(RouteStatus.SCHEDULED.getId()),Long.valueOf(RouteStatus.PLANNED.getId()),Long.valueOf(RouteStatus.STARTED.getId())));
        return qb.list();
    }

    public List<ActualRoute> getActiveByRouteIdsNotInAndUserId(List<Long> routeIds, long userId) {
        Property routeIdProp = ActualRouteDao.Properties.RouteId;
        Property userIdProp = ActualRouteDao.Properties.UserId;
        Property statusIdProp = ActualRouteDao.Properties.StatusId;
        QueryBuilder<ActualRoute> qb = getActualRouteDao().queryBuilder();
        // Uses the same active-status filter as getActiveByUserId, minus the listed route ids. For
        // example, routeIds [4, 7] returns the user's active routes whose route id is anything
        // other than 4 or 7.
        qb.where(routeIdProp.notIn(routeIds), userIdProp.eq(userId), statusIdProp.in(Long.valueOf(RouteStatus.SCHEDULED.getId()),Long.valueOf(RouteStatus.PLANNED.getId()),Long.valueOf(RouteStatus.STARTED.getId())));
        return qb.list();
    }

    public List<ActualRouteTripCallActivity> getCallPlannedActivities(long callInternalId) {
        return getCallActivitiesInStatus(callInternalId, CallActivityStatus.PLANNED);
    }

    /**
     * callInternalId is unboxed to long when passed on, so a null argument throws
     * NullPointerException.
     */
    public List<ActualRouteTripCallActivity> getCallStartedActivities(Long callInternalId) {
        return getCallActivitiesInStatus(callInternalId,CallActivityStatus.STARTED);
    }

    /**
     * Shared by the planned and started wrappers. Rows must match both the status id and the
     * internal call id.
     */
    private List<ActualRouteTripCallActivity> getCallActivitiesInStatus(long callInternalId, CallActivityStatus activityStatus) {
        Property statusProperty = ActualRouteTripCallActivityDao.Properties.StatusId;
        Property callIdProperty = ActualRouteTripCallActivityDao.Properties.InternalCallId;
        Property sequenceProperty = ActualRouteTripCallActivityDao.Properties.Sequence;

        QueryBuilder<ActualRouteTripCallActivity> qb = getActualRouteTripCallActivityDao().queryBuilder();
        qb.where(statusProperty.eq(activityStatus.getId()), callIdProperty.eq(callInternalId));
        // Results come back in ascending Sequence order, so sequences 3, 1, 2 are returned as 1,
        // 2, 3.
        qb.orderAsc(sequenceProperty);
        return qb.list();
    }

    /**
     * @return the PLANNED or STARTED route with the earliest start date.
     */
    public ActualRoute getPlannedOrStartedRouteWithEarliestStartTime(long userId) {
        Property statusIdProp = ActualRouteDao.Properties.StatusId;
        Property userIdProp = ActualRouteDao.Properties.UserId;
        QueryBuilder<ActualRoute> builder = getActualRouteDao().queryBuilder();
        builder.where(statusIdProp.in(Long.valueOf(RouteStatus.PLANNED.getId()),Long.valueOf(RouteStatus.STARTED.getId())), userIdProp.eq(userId));
        // Sorting by start timestamp and then by route id breaks ties between routes that start at
        // the same moment, so the same route is picked each time. With limit(1), unique() returns
        // that first row, or null when the user has no such route.
        builder.orderAsc(ActualRouteDao.Properties.StartDateTimestamp,ActualRouteDao.Properties.RouteId);
        builder.limit(1);
        return builder.unique();
    }

    public List<ActualRouteTripCallActivity> getTripStartedActivities(Long internalTripId) {
        QueryBuilder builder = getActualRouteTripCallActivityDao().queryBuilder();
        // This first join links each activity's InternalCallId to the primary key of
        // ActualRouteTripCall. The second join goes from that call's InternalTripId to the trip's
        // InternalId.
        Join join_call = builder.join(ActualRouteTripCallActivityDao.Properties.InternalCallId, ActualRouteTripCall.class);
        Join join_trip = builder.join(join_call, ActualRouteTripCallDao.Properties.InternalTripId, ActualRouteTrip.class, ActualRouteTripDao.Properties.InternalId);
        // The trip filter sits on the joined trip table, so only activities of calls belonging to
        // this one trip remain. The STARTED status filter below applies to the activity table
        // itself.
        join_trip.where(ActualRouteTripDao.Properties.InternalId.eq(internalTripId));
        builder.where(ActualRouteTripCallActivityDao.Properties.StatusId.eq(CallActivityStatus.STARTED.getId()));
        return builder.list();
    }
}
