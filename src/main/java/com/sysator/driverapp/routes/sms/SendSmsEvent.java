/*
 * Immutable message posted on the EventBus by SmsDelayPresenter, pairing the record of the SMS to
 * send with the phone number it resolved.
 */
package com.sysator.driverapp.routes.sms;

import com.sysator.driverapp.service.storage.local.sms.SentSmsData;

public class SendSmsEvent {

    private final SentSmsData sentSmsData;
    private final String phoneNumber;

    public SendSmsEvent(SentSmsData sentSmsData, String phoneNumber) {
        this.sentSmsData = sentSmsData;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public SentSmsData getSentSmsData() {
        return sentSmsData;
    }
}
