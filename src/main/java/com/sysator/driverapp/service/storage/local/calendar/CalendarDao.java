/*
 * Queries the greenDAO session from LocalStorageDaoManager for a user's routes, giving calendar
 * code the routes that start after a given time.
 */
package com.sysator.driverapp.service.storage.local.calendar;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.RouteStatus;
import com.sysator.driverapp.routes.actual.json.ActualRoute;
import com.sysator.driverapp.routes.actual.json.ActualRouteDao;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CalendarDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public CalendarDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    private ActualRouteDao getActualRouteDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteDao();
    }

    /**
     * startDate is compared with StartDateTimestamp using gt, so a route starting exactly at
     * startDate is left out. FINISHED counts alongside SCHEDULED, PLANNED and STARTED; routes in
     * any other status are excluded. CalendarService passes epoch milliseconds, matching the
     * stored timestamps it later reads back.
     */
    public List<ActualRoute> getUserRoutesAfterStartDate(long userId,long startDate) {

        QueryBuilder<ActualRoute> qb = getActualRouteDao().queryBuilder();
        WhereCondition startDateCondition = ActualRouteDao.Properties.StartDateTimestamp.gt(startDate);
        WhereCondition statusCondition = ActualRouteDao.Properties.StatusId.in(Long.valueOf(RouteStatus.SCHEDULED.getId()),Long.valueOf(RouteStatus.PLANNED.getId()),Long.valueOf(RouteStatus.STARTED.getId()),Long.valueOf(RouteStatus.FINISHED.getId()));
        qb.where(startDateCondition,ActualRouteDao.Properties.UserId.eq(userId),statusCondition);
        return qb.list();
    }
}
