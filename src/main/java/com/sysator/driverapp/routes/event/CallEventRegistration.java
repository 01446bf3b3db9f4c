/*
 * Mutable record of one locally stored call event registration: a device, a user and a call, an
 * event type id, and an auto-fill-temperatures flag. CallEventRegistrationDao fills instances
 * through the six-argument constructor or the setters, and writes internalId back after an insert.
 * Equality and hashing cover all six fields, internalId included, so the same registration
 * compares differently before and after it is first stored.
 */
package com.sysator.driverapp.routes.event;

/**
 * Registration of a call event of a given {@link EventType}, stored locally.
 */
public class CallEventRegistration {
    /**
     * Local primary key. It is null until the entity is first inserted, and then the DAO sets it
     * to the SQLite row id.
     */
    private Long internalId;

    private String deviceId;
    private Long userId;
    private Long callId;
    private Boolean autoFillTemperatures;
    /**
     * Holds an EventType id value rather than the enum itself, so lookups compare it against
     * EventType.getId.
     */
    private Long typeId;

    /**
     * Leaves every field null, ready to be filled through the setters or by the DAO's in-place
     * readEntity.
     */
    public CallEventRegistration() {
    }

    public CallEventRegistration(
            Long internalId,
            String deviceId,
            Long userId,
            Long callId,
            Boolean autoFillTemperatures,
            Long typeId
    ) {
        this.internalId = internalId;
        this.deviceId = deviceId;
        this.userId = userId;
        this.callId = callId;
        this.autoFillTemperatures = autoFillTemperatures;
        this.typeId = typeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the check uses instanceof rather than a class comparison, a subclass instance
        // can equal this one when all six fields match.
        if (!(o instanceof CallEventRegistration)) return false;

        CallEventRegistration that = (CallEventRegistration) o;

        // Each field is compared null-safely: two nulls match, while a null and a non-null value
        // do not. Any one difference ends the comparison with false.
        if (getInternalId() != null ? !getInternalId().equals(that.getInternalId()) : that.getInternalId() != null)
            return false;
        if (getDeviceId() != null ? !getDeviceId().equals(that.getDeviceId()) : that.getDeviceId() != null)
            return false;
        if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null)
            return false;
        if (getCallId() != null ? !getCallId().equals(that.getCallId()) : that.getCallId() != null)
            return false;
        if (getAutoFillTemperatures() != null ? !getAutoFillTemperatures().equals(that.getAutoFillTemperatures()) : that.getAutoFillTemperatures() != null)
            return false;
        return getTypeId() != null ? getTypeId().equals(that.getTypeId()) : that.getTypeId() == null;

    }

    public Boolean getAutoFillTemperatures() {
        return autoFillTemperatures;
    }

    public Long getCallId() {
        return callId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Long getInternalId() {
        return internalId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public Long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, in the same order, with the 31 multiplier; a null
        // field contributes 0, so equal objects hash equally. Every field is mutable, and
        // internalId changes on insert. An entity therefore should not be changed while it sits in
        // a hash-based collection, or it can no longer be found there.
        int result = getInternalId() != null ? getInternalId().hashCode() : 0;
        result = 31 * result + (getDeviceId() != null ? getDeviceId().hashCode() : 0);
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (getCallId() != null ? getCallId().hashCode() : 0);
        result = 31 * result + (getAutoFillTemperatures() != null ? getAutoFillTemperatures().hashCode() : 0);
        result = 31 * result + (getTypeId() != null ? getTypeId().hashCode() : 0);
        return result;
    }

    public void setAutoFillTemperatures(Boolean autoFillTemperatures) {
        this.autoFillTemperatures = autoFillTemperatures;
    }

    public void setCallId(Long callId) {
        this.callId = callId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInternalId(Long internalId) {
        this.internalId = internalId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CallEventRegistration{" +
                "internalId=" + internalId +
                ", deviceId=" + deviceId +
                ", userId=" + userId +
                ", callId=" + callId +
                ", autoFillTemperatures=" + autoFillTemperatures +
                ", typeId=" + typeId +
                '}';
    }
}
