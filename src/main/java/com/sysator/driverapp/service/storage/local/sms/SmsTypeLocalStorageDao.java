/*
 * Wraps SmsTypeDao for the SMS_TYPE table, fetching the DAO from the current DaoSession on each
 * call. It offers delete-all, bulk insert, a full list, lookup by local key and a query for the
 * delayed-SMS types.
 */
package com.sysator.driverapp.service.storage.local.sms;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

public class SmsTypeLocalStorageDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public SmsTypeLocalStorageDao(final LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    private SmsTypeDao getSmsTypeDao() {
        return localStorageDaoManager.getDaoSession().getSmsTypeDao();
    }

    public void deleteAll() {
        getSmsTypeDao().deleteAll();
    }

    public void deleteAndCreate(final Collection<SmsType> smsTypes) {
        // Running the delete and the insert in one transaction means a failed insert leaves the
        // previous rows in place rather than an empty table.
        localStorageDaoManager.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                deleteAll();
                save(smsTypes);
            }
        });
    }

    public List<SmsType> getAll() {
        return getSmsTypeDao().queryBuilder().list();
    }

    public List<SmsType> getDelaySmsTypes() {
        final QueryBuilder<SmsType> qb = getSmsTypeDao().queryBuilder();
        // Filters on the server ID column, not the local key, returning the rows whose id is 1 or
        // 2.
        qb.where(SmsTypeDao.Properties.Id.in(SmsTypeEnum.DELAYED_SMS.getId(),
                SmsTypeEnum.DELAYED_SMS_FI.getId()));

        return qb.list();
    }

    public SmsType load(final Long internalId) {
        return getSmsTypeDao().load(internalId);
    }

    public void save(final Collection<SmsType> entities) {
        getSmsTypeDao().insertInTx(entities);
    }

}
