/*
 * Carries a call id and a list of device ids that form the body of a temperature subscription
 * request, with value-based equality over both fields.
 */
package com.sysator.driverapp.service.storage.local.temperatures;

import java.util.List;

public class TemperatureSubscriptionData {

    private Long callId;

    private List<String> deviceIds;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TemperatureSubscriptionData)) return false;

        TemperatureSubscriptionData that = (TemperatureSubscriptionData) o;

        // Null-safe comparison where two nulls count as equal, e.g. two objects with null callId
        // and the same device list are equal.
        if (callId != null ? !callId.equals(that.callId) : that.callId != null) return false;
        // List equality is order-sensitive, so [a, b] and [b, a] make the objects unequal.
        return deviceIds != null ? deviceIds.equals(that.deviceIds) : that.deviceIds == null;
    }

    public Long getCallId() {
        return callId;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the factor 31 and treats null as 0, matching equals so that
        // equal objects give equal hashes.
        int result = callId != null ? callId.hashCode() : 0;
        result = 31 * result + (deviceIds != null ? deviceIds.hashCode() : 0);
        return result;
    }

    public void setCallId(Long callId) {
        this.callId = callId;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public String toString() {
        return "TemperatureSubscriptionData{" +
                "callId=" + callId +
                ", deviceIds=" + deviceIds +
                '}';
    }
}
