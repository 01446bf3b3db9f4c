/*
 * Reads the freight records of one call from the local greenDAO database. The database session
 * comes from the injected manager on every access, and the freight query filters rows by the
 * call's internal id.
 */
package com.sysator.driverapp.service.storage.local.trip.call.freights;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.json.ActualRouteCallFreight;
import com.sysator.driverapp.routes.actual.json.ActualRouteCallFreightDao;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FreightLocalStorageDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public FreightLocalStorageDao(
            LocalStorageDaoManager localStorageDaoManager
    ) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    /**
     * Asks the manager for the session on every call instead of keeping a DAO in a field, so it
     * always uses the session the manager currently holds.
     */
    public ActualRouteCallFreightDao getActualRouteCallFreightDao() {
        return localStorageDaoManager
                .getDaoSession()
                .getActualRouteCallFreightDao();
    }

    /**
     * Returns every freight whose InternalCallId equals the given id. No sort order is set here,
     * so rows come back in whatever order the query yields.
     */
    public List<ActualRouteCallFreight> getByInternalCallId(long callInternalId) {
        WhereCondition internalCallIdEqualsCondition = ActualRouteCallFreightDao.Properties.InternalCallId.eq(callInternalId);
        QueryBuilder<ActualRouteCallFreight> queryBuilder = getActualRouteCallFreightDao().queryBuilder();
        queryBuilder.where(internalCallIdEqualsCondition);
        return queryBuilder.list();
    }

}
