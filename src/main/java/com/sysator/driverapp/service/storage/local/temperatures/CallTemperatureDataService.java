package com.sysator.driverapp.service.storage.local.temperatures;

import javax.inject.Inject;

/**
 * Service for managing of {@link CallTemperatureData}.
 */
public class CallTemperatureDataService {

    private final CallTemperatureDataLocalStorageDao callTemperatureDataLocalStorageDao;

    @Inject
    public CallTemperatureDataService(CallTemperatureDataLocalStorageDao callTemperatureDataLocalStorageDao) {
        this.callTemperatureDataLocalStorageDao = callTemperatureDataLocalStorageDao;
    }

    /**
     * Returns the stored temperatures of the device for the user, or null when none were received.
     */
    public CallTemperatureData getByUserAndDeviceIds(String deviceId, long userId) {
        return callTemperatureDataLocalStorageDao.loadByUserAndDeviceIds(deviceId, userId);
    }

    /**
     * Keeps one row per device and user: new temperatures replace the stored ones of the same
     * device and user, otherwise they are inserted. userId must be set, as it is unboxed for the
     * lookup.
     */
    public void saveTemperatures(CallTemperatureData callTemperatureData) {
        CallTemperatureData stored = callTemperatureDataLocalStorageDao.loadByUserAndDeviceIds(
                callTemperatureData.getDeviceId(), callTemperatureData.getUserId());
        if (stored != null) {
            callTemperatureData.setInternalId(stored.getInternalId());
        }
        callTemperatureDataLocalStorageDao.save(callTemperatureData);
    }
}
