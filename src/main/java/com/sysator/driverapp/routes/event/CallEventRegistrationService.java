/*
 * Thin layer over CallEventRegistrationLocalStorageDao that forwards the lookup, save and update
 * calls unchanged. Callers therefore get the DAO's rules: at most one match per call, user and
 * event type, and insert-or-update on save.
 */
package com.sysator.driverapp.routes.event;

import javax.inject.Inject;

/**
 * Service for managing of {@link CallEventRegistration}.
 */
public class CallEventRegistrationService {

    private final CallEventRegistrationLocalStorageDao callEventRegistrationLocalStorageDao;

    @Inject
    public CallEventRegistrationService(CallEventRegistrationLocalStorageDao callEventRegistrationLocalStorageDao) {
        this.callEventRegistrationLocalStorageDao = callEventRegistrationLocalStorageDao;
    }

    public CallEventRegistration getByCallUserIdAndType(long callId, long userId, EventType eventType) {
        // Returns null when no registration exists for this call, user and event type.
        return callEventRegistrationLocalStorageDao.loadByCallUserIdAndType(callId, userId, eventType);
    }

    public void save(CallEventRegistration callEventRegistration) {
        callEventRegistrationLocalStorageDao.save(callEventRegistration);
    }

    public void update(CallEventRegistration callEventRegistration) {
        callEventRegistrationLocalStorageDao.update(callEventRegistration);
    }
}
