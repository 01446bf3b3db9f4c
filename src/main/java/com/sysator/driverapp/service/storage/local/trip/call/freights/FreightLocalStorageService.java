/*
 * Thin service that forwards freight lookups by internal call id to FreightLocalStorageDao and
 * returns the result unchanged.
 */
package com.sysator.driverapp.service.storage.local.trip.call.freights;

import com.sysator.driverapp.routes.actual.json.ActualRouteCallFreight;

import java.util.List;

import javax.inject.Inject;

public class FreightLocalStorageService {

    private final FreightLocalStorageDao freightLocalStorageDao;

    @Inject
    public FreightLocalStorageService(
            FreightLocalStorageDao freightLocalStorageDao
    ) {
        this.freightLocalStorageDao = freightLocalStorageDao;
    }

    /**
     * Passes the id straight through, so any filtering or ordering comes from the DAO query.
     */
    public List<ActualRouteCallFreight> getByInternalCallId(long callInternalId) {
        return freightLocalStorageDao.getByInternalCallId(callInternalId);
    }

}
