package com.sysator.driverapp.service.storage.local.signature;

import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityDao;
import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * Call activity signature entity. internalActivityId is the foreign key to
 * ActualRouteTripCallActivity, resolved through getActivity.
 */
public class CallActivitySignature {

    /**
     * Local row key, stored in column _id. It is null until the first insert, when the DAO writes
     * the generated row ID back.
     */
    private Long internalId;
    /**
     * Required. The DAO binds it unboxed, so a null value fails on save.
     */
    private Long internalActivityId;
    /**
     * Path of the saved signature image. Required.
     */
    private String filename;
    /**
     * Set after the upload, so it is null right after saveSignature.
     */
    private Long activitySignatureId;
    /**
     * Name of the person who signed.
     */
    private String name;
    /**
     * Epoch milliseconds, as saveSignature stores them from Date.getTime().
     */
    private Long takenTimestamp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private ActualRouteTripCallActivity activity;
    /**
     * Key the cached activity was loaded for. It is kept apart from internalActivityId so that a
     * changed foreign key is noticed.
     */
    private transient Long activity__resolvedKey;

    public CallActivitySignature() {
    }

    public CallActivitySignature(Long internalId, Long internalActivityId, String filename, Long activitySignatureId,
            String name, Long takenTimestamp) {
        this.internalId = internalId;
        this.internalActivityId = internalActivityId;
        this.filename = filename;
        this.activitySignatureId = activitySignatureId;
        this.name = name;
        this.takenTimestamp = takenTimestamp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** To-one relationship, resolved on first access. */
    public ActualRouteTripCallActivity getActivity() {
        Long __key = this.internalActivityId;
        // Reload when never resolved or when internalActivityId changed since.
        if (activity__resolvedKey == null || !activity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActualRouteTripCallActivityDao targetDao = daoSession.getActualRouteTripCallActivityDao();
            // Null when the activity row is gone.
            ActualRouteTripCallActivity activityNew = targetDao.load(__key);
            synchronized (this) {
                activity = activityNew;
                activity__resolvedKey = __key;
            }
        }
        return activity;
    }

    public Long getActivitySignatureId() {
        return activitySignatureId;
    }

    public String getFilename() {
        return filename;
    }

    public Long getInternalActivityId() {
        return internalActivityId;
    }

    public Long getInternalId() {
        return internalId;
    }

    public String getName() {
        return name;
    }

    public Long getTakenTimestamp() {
        return takenTimestamp;
    }

    public void setActivitySignatureId(Long activitySignatureId) {
        this.activitySignatureId = activitySignatureId;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setInternalActivityId(Long internalActivityId) {
        this.internalActivityId = internalActivityId;
    }

    public void setInternalId(Long internalId) {
        this.internalId = internalId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTakenTimestamp(Long takenTimestamp) {
        this.takenTimestamp = takenTimestamp;
    }
}
