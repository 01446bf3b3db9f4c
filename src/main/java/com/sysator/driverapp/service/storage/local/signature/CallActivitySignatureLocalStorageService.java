package com.sysator.driverapp.service.storage.local.signature;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import java.util.Date;

import javax.inject.Inject;

/**
 * Provides operations with call activity signatures in local storage.
 */
public class CallActivitySignatureLocalStorageService {

    private final LocalStorageDaoManager localStorageDaoManager;
    private final CallActivitySignatureLocalStorageDao callActivitySignatureLocalStorageDao;

    @Inject
    public CallActivitySignatureLocalStorageService(LocalStorageDaoManager localStorageDaoManager,
                                                   CallActivitySignatureLocalStorageDao callActivitySignatureLocalStorageDao) {
        this.localStorageDaoManager = localStorageDaoManager;
        this.callActivitySignatureLocalStorageDao = callActivitySignatureLocalStorageDao;
    }

    /**
     * Gets the signature of the activity, or null when none is stored.
     */
    public CallActivitySignature getActivitySignature(Long internalActivityId) {
        return callActivitySignatureLocalStorageDao.getByInternalActivityId(internalActivityId);
    }

    /**
     * Saves signature filename, name of the signer and taken timestamp.
     */
    public CallActivitySignature saveSignature(Long internalActivityId, String filename, String name, Date takenTimestamp) {
        // Both internalActivityId and filename must be non-null because their columns are NOT
        // NULL. takenTimestamp must be non-null or getTime() throws.
        CallActivitySignature callActivitySignature = new CallActivitySignature();
        callActivitySignature.setInternalActivityId(internalActivityId);
        callActivitySignature.setFilename(filename);
        callActivitySignature.setName(name);
        callActivitySignature.setTakenTimestamp(takenTimestamp.getTime());
        // save assigns internalId, so the returned signature carries its local row ID.
        callActivitySignatureLocalStorageDao.save(callActivitySignature);
        return callActivitySignature;
    }

    /**
     * Writes the changed fields of a stored signature, e.g. the remote signature ID after upload.
     */
    public void update(CallActivitySignature callActivitySignature) {
        callActivitySignatureLocalStorageDao.update(callActivitySignature);
    }
}
