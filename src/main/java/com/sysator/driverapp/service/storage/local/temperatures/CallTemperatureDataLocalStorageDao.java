package com.sysator.driverapp.service.storage.local.temperatures;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Local Data Access Object for {@link CallTemperatureData}.
 */
public class CallTemperatureDataLocalStorageDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public CallTemperatureDataLocalStorageDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    private CallTemperatureDataDao getCallTemperatureDataDao() {
        // Fetched from the current session on every call rather than kept in a field.
        return localStorageDaoManager.getDaoSession().getCallTemperatureDataDao();
    }

    /**
     * Both conditions are ANDed. unique() returns null when nothing matches and throws when
     * several rows match, so each device and user may have at most one row.
     */
    public CallTemperatureData loadByUserAndDeviceIds(String deviceId, long userId) {
        QueryBuilder<CallTemperatureData> queryBuilder = getCallTemperatureDataDao().queryBuilder();

        queryBuilder.where(CallTemperatureDataDao.Properties.DeviceId.eq(deviceId));
        queryBuilder.where(CallTemperatureDataDao.Properties.UserId.eq(userId));

        return queryBuilder.unique();
    }

    public void save(CallTemperatureData callTemperatureData) {
        // Inserts when internalId is null, otherwise updates the row with that id.
        getCallTemperatureDataDao().save(callTemperatureData);
    }
}
