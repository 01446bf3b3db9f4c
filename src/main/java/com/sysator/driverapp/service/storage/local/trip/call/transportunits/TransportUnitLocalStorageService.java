/*
 * Serves transport units for a call: either the call's own units or those of every other call on
 * the same trip. It combines two DAOs. The call DAO resolves the call and, through it, its trip
 * and sibling calls. The siblings' internal ids then go to the transport unit DAO in a single
 * query. Results keep the DAO's ordering by temperature group and scan code.
 */
package com.sysator.driverapp.service.storage.local.trip.call.transportunits;

import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnit;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class TransportUnitLocalStorageService {

    private final TransportUnitLocalStorageDao transportUnitLocalStorageDao;

    private final CallLocalStorageDao callLocalStorageDao;

    @Inject
    public TransportUnitLocalStorageService(
            TransportUnitLocalStorageDao transportUnitLocalStorageDao,
            CallLocalStorageDao callLocalStorageDao
    ) {
        this.transportUnitLocalStorageDao = transportUnitLocalStorageDao;
        this.callLocalStorageDao = callLocalStorageDao;
    }

    public List<ActualRouteTripCallTransportUnit> getByInternalCallIdOrderByTemperature(
            Long callInternalId
    ) {
        return transportUnitLocalStorageDao
                .getByInternalCallIdOrderByTemperature(callInternalId);
    }

    /**
     * Returns an empty list when the id is null, the call is not found, or the call has no trip.
     * Otherwise it returns an unmodifiable list of the sibling calls' units.
     */
    public List<ActualRouteTripCallTransportUnit> getOtherCallsOfTripTransportUnits(
            Long callInternalId
    ) {
        if (callInternalId != null) {

            ActualRouteTripCall call = callLocalStorageDao.getByInternalId(callInternalId);
            if (call != null) {
                ActualRouteTrip trip = call.getTrip();
                if (trip != null) {
                    List<Long> otherCallsInternalIds = new ArrayList<>();
                    List<ActualRouteTripCall> tripCalls = trip.getCalls();
                    for (ActualRouteTripCall tripCall: tripCalls) {
                        Long otherCallInternalId = tripCall.getInternalId();
                        // equals compares the Long values, whereas == would compare boxed
                        // references. For a trip with calls 5, 6 and 7 and a callInternalId of 6,
                        // the query receives [5, 7].
                        if(!callInternalId.equals(otherCallInternalId)) {
                            otherCallsInternalIds.add(tripCall.getInternalId());
                        }
                    }

                    List<ActualRouteTripCallTransportUnit> transportUnits = transportUnitLocalStorageDao
                            .getByInternalCallIdsOrderByTemperature(otherCallsInternalIds);
                    return Collections.unmodifiableList(transportUnits);
                }
            }
        }

        return Collections.emptyList();
    }

}
