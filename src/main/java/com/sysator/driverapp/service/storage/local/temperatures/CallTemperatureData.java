package com.sysator.driverapp.service.storage.local.temperatures;

/**
 * Temperatures of one device as pushed for a user, stored in CALL_TEMPERATURE_DATA. The push body
 * is parsed into this class with Gson, so the field names are the JSON names.
 */
public class CallTemperatureData {

    /**
     * Local primary key (_id column). It is null until the first insert, then set from the new row
     * id.
     */
    private Long internalId;

    /**
     * The scanned device id (SSCC) the readings belong to, matched against
     * CallEventRegistration.deviceId.
     */
    private String deviceId;
    private Long userId;
    private Double frozenTemperature;
    private Double chilledTemperature;
    /**
     * Epoch milliseconds of the reading.
     */
    private Long recordingTime;

    public CallTemperatureData() {
    }

    public CallTemperatureData(
            Long internalId,
            String deviceId,
            Long userId,
            Double frozenTemperature,
            Double chilledTemperature,
            Long recordingTime
    ) {
        this.internalId = internalId;
        this.deviceId = deviceId;
        this.userId = userId;
        this.frozenTemperature = frozenTemperature;
        this.chilledTemperature = chilledTemperature;
        this.recordingTime = recordingTime;
    }

    public Double getChilledTemperature() {
        return chilledTemperature;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Double getFrozenTemperature() {
        return frozenTemperature;
    }

    public Long getInternalId() {
        return internalId;
    }

    public Long getRecordingTime() {
        return recordingTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setChilledTemperature(Double chilledTemperature) {
        this.chilledTemperature = chilledTemperature;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrozenTemperature(Double frozenTemperature) {
        this.frozenTemperature = frozenTemperature;
    }

    public void setInternalId(Long internalId) {
        this.internalId = internalId;
    }

    public void setRecordingTime(Long recordingTime) {
        this.recordingTime = recordingTime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
