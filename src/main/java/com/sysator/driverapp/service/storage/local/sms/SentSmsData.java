/*
 * Holds the details of one sent SMS: the SMS type id, the call id, the send date and the message
 * text, posted as the request body of SmsService.addSentSmsType. Being Serializable lets it travel
 * inside a persisted job, and equals and hashCode both compare all four fields, any of which may
 * be null.
 */
package com.sysator.driverapp.service.storage.local.sms;

import java.io.Serializable;

public class SentSmsData implements Serializable {

    private Long smsTypeId;
    private Long callId;
    private String dateSent;
    private String messageSent;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SentSmsData that = (SentSmsData) o;

        // Each field is compared null-safely: two nulls count as equal, while a null against a
        // value does not.
        if (smsTypeId != null ? !smsTypeId.equals(that.smsTypeId) : that.smsTypeId != null) return false;
        if (callId != null ? !callId.equals(that.callId) : that.callId != null) return false;
        if (dateSent != null ? !dateSent.equals(that.dateSent) : that.dateSent != null) return false;
        return messageSent != null ? messageSent.equals(that.messageSent) : that.messageSent == null;

    }

    public Long getCallId() {
        return callId;
    }

    public String getDateSent() {
        return dateSent;
    }

    public String getMessageSent() {
        return messageSent;
    }

    public Long getSmsTypeId() {
        return smsTypeId;
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes with multiplier 31, using 0 for null; for example, all
        // fields null gives 0, and smsTypeId 1 with the rest null gives 1*31*31*31 = 29791.
        int result = smsTypeId != null ? smsTypeId.hashCode() : 0;
        result = 31 * result + (callId != null ? callId.hashCode() : 0);
        result = 31 * result + (dateSent != null ? dateSent.hashCode() : 0);
        result = 31 * result + (messageSent != null ? messageSent.hashCode() : 0);
        return result;
    }

    public void setCallId(Long callId) {
        this.callId = callId;
    }

    public void setDateSent(String dateSent) {
        this.dateSent = dateSent;
    }

    public void setMessageSent(String messageSent) {
        this.messageSent = messageSent;
    }

    public void setSmsTypeId(Long smsTypeId) {
        this.smsTypeId = smsTypeId;
    }

    @Override
    public String toString() {
        return "SentSmsData{" +
                "smsTypeId=" + smsTypeId +
                ", callId=" + callId +
                ", dateSent='" + dateSent + '\'' +
                ", messageSent='" + messageSent + '\'' +
                '}';
    }

}
