/*
 * Holds one call of a pool trip as a plain mutable bean. Every field has a getter and setter and
 * nothing is validated, so any value, null included, is accepted. PoolTripData keeps a list of
 * these, and its toString prints each call through the toString below.
 */
package com.sysator.driverapp.pool.trip.json;

/**
 * All fields are boxed types, so a value that was never set stays null and can be told apart from
 * zero.
 */
public class PoolCallData {
    private Long callId;

    private String name;

    private Long startDateTimestamp;

    private Long endDateTimestamp;

    private String address;

    private Integer sequence;

    private String imageUrl;

    public String getAddress() {
        return address;
    }

    public Long getCallId() {
        return callId;
    }

    public Long getEndDateTimestamp() {
        return endDateTimestamp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getSequence() {
        return sequence;
    }

    public Long getStartDateTimestamp() {
        return startDateTimestamp;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setCallId(final Long callId) {
        this.callId = callId;
    }

    public void setEndDateTimestamp(final Long endDateTimestamp) {
        this.endDateTimestamp = endDateTimestamp;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setSequence(final Integer sequence) {
        this.sequence = sequence;
    }

    public void setStartDateTimestamp(final Long startDateTimestamp) {
        this.startDateTimestamp = startDateTimestamp;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric ones are not; unset fields print
        // as null, for example callId=null.
        return "PoolCallData{" +
                "callId=" + callId +
                ", name='" + name + '\'' +
                ", startDateTimestamp=" + startDateTimestamp +
                ", endDateTimestamp=" + endDateTimestamp +
                ", address='" + address + '\'' +
                ", sequence=" + sequence +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
