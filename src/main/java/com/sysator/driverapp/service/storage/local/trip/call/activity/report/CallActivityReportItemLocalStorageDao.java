/*
 * Reads the stored report item definitions of one call activity from the greenDAO session held by
 * LocalStorageDaoManager. The DAO is looked up from the manager's session on each query instead of
 * being kept in a field.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.report;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityReportItem;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityReportItemDao;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CallActivityReportItemLocalStorageDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public CallActivityReportItemLocalStorageDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    private ActualRouteTripCallActivityReportItemDao getActualRouteTripCallActivityReportItemDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallActivityReportItemDao();
    }

    /**
     * Returns every item whose InternalCallActivityId equals the argument, sorted by Sequence
     * ascending, so the report service emits rows in that order; an id with no items gives an
     * empty list.
     */
    public List<ActualRouteTripCallActivityReportItem> getByInternalCallActivityId(Long internalCallActivityId) {
        final WhereCondition whereCondition = ActualRouteTripCallActivityReportItemDao.Properties.InternalCallActivityId.eq(internalCallActivityId);

        final QueryBuilder<ActualRouteTripCallActivityReportItem> qb = getActualRouteTripCallActivityReportItemDao().queryBuilder();
        qb.where(whereCondition);
        qb.orderAsc(ActualRouteTripCallActivityReportItemDao.Properties.Sequence);
        return qb.list();

    }

}
