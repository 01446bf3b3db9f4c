/*
 * Runs two greenDAO queries over stored trip calls for the calculation service: one lists a trip's
 * finished calls that come before a given sequence, the other fetches the trip's call with
 * sequence 1. Each query builder is created fresh from the current DAO session, so no query state
 * carries over between calls.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallDao;
import com.sysator.driverapp.routes.trip.call.CallStatus;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

public class AlgorithmCalculationDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public AlgorithmCalculationDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    /**
     * The where conditions are combined with AND, and the ascending sort puts the nearest earlier
     * finished call last, which the service relies on. Returns an empty list when nothing matches.
     */
    public List<ActualRouteTripCall> getFinishedCallsBeforeSequence(long internalTripId, int sequence) {
        QueryBuilder<ActualRouteTripCall> qb = localStorageDaoManager.getDaoSession().queryBuilder(ActualRouteTripCall.class);
        qb.where(
                ActualRouteTripCallDao.Properties.InternalTripId.eq(internalTripId),
                ActualRouteTripCallDao.Properties.Sequence.lt(sequence),
                ActualRouteTripCallDao.Properties.StatusId.eq(CallStatus.FINISHED.getId())
        );
        qb.orderAsc(ActualRouteTripCallDao.Properties.Sequence);
        return qb.list();
    }

    public ActualRouteTripCall getFirstCallOfTrip(long internalTripId) {
        QueryBuilder<ActualRouteTripCall> qb = localStorageDaoManager.getDaoSession().queryBuilder(ActualRouteTripCall.class);
        qb.where(ActualRouteTripCallDao.Properties.InternalTripId.eq(internalTripId),
                ActualRouteTripCallDao.Properties.Sequence.eq(1));
        return qb.unique();
    }

}
