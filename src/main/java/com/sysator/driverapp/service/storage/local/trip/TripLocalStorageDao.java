/*
 * Reads route trips and their custom fields from the greenDAO session that LocalStorageDaoManager
 * provides. Each method fetches its DAO from the session on every call, then builds a QueryBuilder
 * with conditions, an ordering and a row limit. The planned-trip and started-trip lookups share
 * one private helper, which returns the trip with the earliest start timestamp for a route and
 * status. Single-row queries use limit(1) before unique(), so duplicate rows cannot make greenDAO
 * throw, and they return null when nothing matches.
 */
package com.sysator.driverapp.service.storage.local.trip;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCustomField;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCustomFieldDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripDao;
import com.sysator.driverapp.routes.trip.TripStatus;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TripLocalStorageDao {
    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public TripLocalStorageDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    private ActualRouteTripCustomFieldDao getActualRouteTripCustomFieldDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCustomFieldDao();
    }

    private ActualRouteTripDao getActualRouteTripDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripDao();
    }

    /**
     * Matches both the route id and the status id, sorts by start timestamp ascending and keeps
     * one row. For example, PLANNED trips starting at 100 and 200 on the same route yield the one
     * at 100. The public callers pass a Long, so a null route id throws NullPointerException when
     * it is unboxed into this long parameter.
     */
    private ActualRouteTrip getFirstFoundRouteTripByStatus(long routeId, TripStatus status) {
        WhereCondition routeIdCondition = ActualRouteTripDao.Properties.InternalRouteId.eq(routeId);
        WhereCondition statusIdCondition = ActualRouteTripDao.Properties.StatusId.eq(status.getId());

        QueryBuilder<ActualRouteTrip> tripQueryBuilder = getActualRouteTripDao().queryBuilder().where(routeIdCondition, statusIdCondition);
        tripQueryBuilder.orderAsc(ActualRouteTripDao.Properties.TripStartDateTimestamp);
        tripQueryBuilder.limit(1);
        return tripQueryBuilder.unique();
    }

    /**
     * Sorts by start timestamp across all the given routes together, so trips from different
     * routes are interleaved by time rather than grouped by route.
     */
    public List<ActualRouteTrip> getByInternalRouteIds(List<Long> internalRouteIds) {
        WhereCondition routeIdsCondition = ActualRouteTripDao.Properties.InternalRouteId.in(internalRouteIds);
        QueryBuilder<ActualRouteTrip> actualRouteTripQueryBuilder = getActualRouteTripDao().queryBuilder()
                .where(routeIdsCondition);
        actualRouteTripQueryBuilder.orderAsc(ActualRouteTripDao.Properties.TripStartDateTimestamp);

        return actualRouteTripQueryBuilder.list();
    }

    public ActualRouteTrip getNextPlannedTrip(Long routeId) {
        return getFirstFoundRouteTripByStatus(routeId, TripStatus.PLANNED);
    }

    public ActualRouteTrip getStartedTrip(Long routeId) {
        return getFirstFoundRouteTripByStatus(routeId, TripStatus.STARTED);
    }

    /**
     * Finds the field by trip id and exact name. If several rows share that name, the single row
     * returned is whichever the query yields first, because no ordering is applied.
     */
    public ActualRouteTripCustomField getTripCustomField(long tripId, String name) {
        QueryBuilder<ActualRouteTripCustomField> actualRouteTripCustomFieldQueryBuilder = getActualRouteTripCustomFieldDao().queryBuilder();
        actualRouteTripCustomFieldQueryBuilder.where(
                ActualRouteTripCustomFieldDao.Properties.InternalTripId.eq(tripId),
                ActualRouteTripCustomFieldDao.Properties.Name.eq(name));
        actualRouteTripCustomFieldQueryBuilder.limit(1);
        return actualRouteTripCustomFieldQueryBuilder.unique();
    }

}
