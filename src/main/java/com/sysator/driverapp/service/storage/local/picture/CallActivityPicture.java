/*
 * Plain entity for a picture taken for a call activity, stored as a row by CallActivityPictureDao.
 * internalId is the local primary key and internalActivityId links the picture to its activity.
 * activityPictureId holds the remote ID, which
 * CallActivityPictureLocalStorageService.updatePictureRemoteId sets later.
 */
package com.sysator.driverapp.service.storage.local.picture;

/**
 * Call activity picture entity.
 */
public class CallActivityPicture {

    /**
     * Null until the first insert; the DAO then writes the generated row ID back here. Because
     * greenDAO's save checks this key, a non-null value makes later saves update the row rather
     * than insert a new one.
     */
    private Long internalId;
    private Long internalActivityId;
    private String description;
    private String filename;
    private Long activityPictureId;
    /**
     * Epoch milliseconds, taken from Date.getTime() when the service saves a picture. Queries for
     * pictures are ordered by this value.
     */
    private Long takenTimestamp;

    /**
     * Used by the service, which then fills the fields through the setters.
     */
    public CallActivityPicture() {
    }

    /**
     * Parameter order differs from field order; it follows the column order that
     * CallActivityPictureDao.readEntity reads.
     */
    public CallActivityPicture(Long internalId, Long internalActivityId, String filename, Long activityPictureId,
            String description, Long takenTimestamp) {
        this.internalId = internalId;
        this.internalActivityId = internalActivityId;
        this.filename = filename;
        this.activityPictureId = activityPictureId;
        this.description = description;
        this.takenTimestamp = takenTimestamp;
    }

    public Long getActivityPictureId() {
        return activityPictureId;
    }

    public String getDescription() {
        return description;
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

    public Long getTakenTimestamp() {
        return takenTimestamp;
    }

    public void setActivityPictureId(Long activityPictureId) {
        this.activityPictureId = activityPictureId;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setTakenTimestamp(Long takenTimestamp) {
        this.takenTimestamp = takenTimestamp;
    }
}
