/*
 * Wraps greenDAO access to stored call event registrations: one lookup by call, user and event
 * type, plus save and update. The DAO is fetched from the manager's current session on every call
 * instead of being kept in a field.
 */
package com.sysator.driverapp.routes.event;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Local Data Access Object for {@link CallEventRegistration}.
 */
public class CallEventRegistrationLocalStorageDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public CallEventRegistrationLocalStorageDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    private CallEventRegistrationDao getCallEventRegistrationDao() {
        return localStorageDaoManager.getDaoSession().getCallEventRegistrationDao();
    }

    /**
     * eventType must be non-null because its id is read to build the query.
     */
    public CallEventRegistration loadByCallUserIdAndType(long callId, long userId, EventType eventType) {
        QueryBuilder<CallEventRegistration> queryBuilder =
                getCallEventRegistrationDao().queryBuilder();

        // Successive where calls are combined with AND, so a row must match the call id, the user
        // id and the event type id.
        queryBuilder.where(CallEventRegistrationDao.Properties.CallId.eq(callId));
        queryBuilder.where(CallEventRegistrationDao.Properties.UserId.eq(userId));
        queryBuilder.where(CallEventRegistrationDao.Properties.TypeId.eq(eventType.getId()));

        // Returns null when no row matches and throws when more than one does. At most one stored
        // registration per call, user and type is therefore expected.
        return queryBuilder.unique();
    }

    public void save(CallEventRegistration callEventRegistration) {
        // greenDAO save inserts when internalId is null and updates the existing row otherwise.
        getCallEventRegistrationDao().save(callEventRegistration);
    }

    public void update(CallEventRegistration callEventRegistration) {
        // update needs an entity whose internalId is already set by an earlier insert.
        getCallEventRegistrationDao().update(callEventRegistration);
    }
}
