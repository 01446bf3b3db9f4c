/*
 * Queries the transport units of trip calls from the local greenDAO database, either for one call
 * or for a set of calls. Both queries filter on InternalCallId and sort the same way: by
 * temperature group name, then by scan code. Units of one temperature group therefore come out
 * together. The DAO is fetched through the injected manager's session on every query.
 */
package com.sysator.driverapp.service.storage.local.trip.call.transportunits;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnit;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnitDao;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TransportUnitLocalStorageDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public TransportUnitLocalStorageDao(
            LocalStorageDaoManager localStorageDaoManager
    ) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    private ActualRouteTripCallTransportUnitDao getActualRouteTripCallTransportUnitDao() {
        return localStorageDaoManager
                .getDaoSession()
                .getActualRouteTripCallTransportUnitDao();
    }

    public List<ActualRouteTripCallTransportUnit> getByInternalCallIdOrderByTemperature(
            Long callInternalId
    ) {
        WhereCondition internalCallIdEqualsCondition = ActualRouteTripCallTransportUnitDao
                .Properties.InternalCallId.eq(callInternalId);
        QueryBuilder<ActualRouteTripCallTransportUnit> queryBuilder = getActualRouteTripCallTransportUnitDao().queryBuilder();
        queryBuilder.where(internalCallIdEqualsCondition);
        // Scan code only breaks ties inside one temperature group. For example, units (Frozen,
        // B2), (Chilled, A9) and (Frozen, A1) come back as Chilled A9, Frozen A1, Frozen B2.
        queryBuilder.orderAsc(
                ActualRouteTripCallTransportUnitDao.Properties.TemperatureGroupName,
                ActualRouteTripCallTransportUnitDao.Properties.ScanCode
        );
        return queryBuilder.list();
    }

    public List<ActualRouteTripCallTransportUnit> getByInternalCallIdsOrderByTemperature(
            List<Long> callInternalIds
    ) {
        // Uses an IN condition so that the units of many calls come back from one query. They are
        // mixed together and sorted only by temperature group and scan code, not grouped by call.
        WhereCondition internalCallIdEqualsCondition = ActualRouteTripCallTransportUnitDao
                .Properties.InternalCallId.in(callInternalIds);
        QueryBuilder<ActualRouteTripCallTransportUnit> queryBuilder = getActualRouteTripCallTransportUnitDao().queryBuilder();
        queryBuilder.where(internalCallIdEqualsCondition);
        queryBuilder.orderAsc(
                ActualRouteTripCallTransportUnitDao.Properties.TemperatureGroupName,
                ActualRouteTripCallTransportUnitDao.Properties.ScanCode
        );

        return queryBuilder.list();
    }
}
