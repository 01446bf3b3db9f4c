package com.sysator.driverapp.service.storage.local.signature;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for call activity signatures from routes.
 */
public class CallActivitySignatureLocalStorageDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public CallActivitySignatureLocalStorageDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    /**
     * Looked up from the manager's session on every call instead of being kept in a field.
     */
    private CallActivitySignatureDao getCallActivitySignatureDao() {
        return localStorageDaoManager.getDaoSession().getCallActivitySignatureDao();
    }

    /**
     * Gets the signature of the activity with the given local storage ID, or null when there is
     * none. unique() throws when the activity has more than one.
     */
    public CallActivitySignature getByInternalActivityId(Long internalActivityId) {
        QueryBuilder<CallActivitySignature> qb = getCallActivitySignatureDao().queryBuilder();
        qb.where(CallActivitySignatureDao.Properties.InternalActivityId.eq(internalActivityId));
        return qb.unique();
    }

    /**
     * Saves into local storage.
     */
    public void save(CallActivitySignature callActivitySignature) {
        // Inserts when internalId is null and assigns it; otherwise updates the existing row.
        getCallActivitySignatureDao().save(callActivitySignature);
    }

    public void update(CallActivitySignature callActivitySignature) {
        getCallActivitySignatureDao().update(callActivitySignature);
    }
}
