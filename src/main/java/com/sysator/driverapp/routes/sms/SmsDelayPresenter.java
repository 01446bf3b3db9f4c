/*
 * Turns the entered delay minutes into an SMS for the current call. On load it reads the call by
 * internal id, caches its name and backend id, and fills the header. On send it checks the
 * minutes, loads the call and its phone number, takes the first delay SMS template from local
 * storage, fills in the placeholders and posts a SendSmsEvent. Each failing step shows a message
 * instead of sending. Sending relies on loadViewContent having run, because callName and callId
 * are set only there.
 */
package com.sysator.driverapp.routes.sms;

import android.text.TextUtils;
import android.util.Patterns;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.DateTimeUtils;
import com.sysator.driverapp.framework.fragment.FragmentPresenter;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.service.storage.local.sms.SentSmsData;
import com.sysator.driverapp.service.storage.local.sms.SmsType;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class SmsDelayPresenter extends FragmentPresenter<SmsDelayFragment> {

    /**
     * Tokens in the template text: the first is replaced by the minutes entered, the second by the
     * call's name.
     */
    private static final String MINUTES_DELAYED_FIELD = "[[entered_arrival]]";
    private static final String STOP_NAME_FIELD = "[[planned_arrival]]";

    /**
     * Backend call id and name, cached by setHeaderTitles; until then they hold 0 and null.
     */
    private long callId;
    private String callName;

    private Long internalCallId;

    @Inject SmsTypeLocalStorageService smsTypeLocalStorageService;
    @Inject CallLocalStorageService callLocalStorageService;

    public SmsDelayPresenter(SmsDelayFragment view) {
        super(view);
        ((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);
    }

    /**
     * Stamps the record with the current time in backend JSON format, along with the template id
     * and the final text.
     */
    private SentSmsData getSentSmsData(long smsTypeId, String message) {
        SentSmsData sentSmsData = new SentSmsData();

        sentSmsData.setCallId(callId);
        sentSmsData.setDateSent(DateTimeUtils.dateToBackendJson(new DateTime()));
        sentSmsData.setSmsTypeId(smsTypeId);
        sentSmsData.setMessageSent(message);

        return sentSmsData;
    }

    /**
     * Takes the first template returned; with none, the null result makes the caller show
     * sms_not_found.
     */
    private SmsType getSmsType() {
        List<SmsType> smsTypes = smsTypeLocalStorageService.getDelaySmsTypes();
        if (smsTypes.size() >= 1) {
            return smsTypes.iterator().next();
        }
        return null;
    }

    /**
     * Accepts digits only, so "-5" or "5 " fail before parsing. Example: "90" passes; "0" and
     * "2881" fall outside 1 to 2880; "99999999999" overflows int and the catch rejects it.
     */
    private boolean isMinutesDelayedValid(String minutesDelayedText) {
        int minutesDelayed;
        if (StringUtils.isNotBlank(minutesDelayedText) && TextUtils.isDigitsOnly(minutesDelayedText)) {
            try {
                minutesDelayed = Integer.valueOf(minutesDelayedText);
            } catch (NumberFormatException e) {
                // too many digits for an int
                return false;
            }
            return minutesDelayed >= 1 && minutesDelayed <= 2880;
        }
        return false;
    }

    private boolean isValidPhoneNumber(String number) {
        return StringUtils.isNotBlank(number) && Patterns.PHONE.matcher(number).matches();
    }

    /**
     * A blank number stops here, before any template lookup.
     */
    private void sendSmsToPhoneNumber(String minutesDelayedText, String phoneNumber) {
        if (StringUtils.isBlank(phoneNumber)) {
            getView().showMessage(R.string.number_not_found);
            return;
        }
        SmsType smsType = getSmsType();
        if (smsType != null) {
            sendSmsWithValidSmsType(minutesDelayedText, phoneNumber, smsType);
        } else {
            getView().showMessage(R.string.sms_not_found);
        }
    }

    /**
     * The template text is checked before the phone number, so a missing template is reported
     * instead of a bad number. With a null callName, StringUtils.replace leaves that token in the
     * text.
     */
    private void sendSmsWithValidSmsType(String minutesDelayedText, String phoneNumber, SmsType smsType) {
        String smsMessage = smsType.getMessage();
        if (StringUtils.isBlank(smsMessage)) {
            getView().showMessage(R.string.sms_not_found);
        } else if (isValidPhoneNumber(phoneNumber)) {
            smsMessage = StringUtils.replace(smsMessage, STOP_NAME_FIELD, callName);
            smsMessage = StringUtils.replace(smsMessage, MINUTES_DELAYED_FIELD, minutesDelayedText);
            SentSmsData sentSmsData = getSentSmsData(smsType.getId(), smsMessage);
            EventBus.getDefault().post(new SendSmsEvent(sentSmsData, phoneNumber));
        } else {
            getView().showMessage(R.string.invalid_phone_number, phoneNumber);
        }
    }

    private void setHeaderTitles() {
        // If the call is missing, the cached id and name and the header stay unchanged.
        ActualRouteTripCall loadedCall = callLocalStorageService.load(internalCallId);
        if (loadedCall != null) {
            callName = loadedCall.getName();
            callId = loadedCall.getCallId();
            getView().setHeaderCallTitle(loadedCall.getName());
            ActualRouteTrip trip = loadedCall.getTrip();
            if (trip != null) {
                getView().setHeaderRouteTitle(trip.getName());
            }
        }
    }

    @Override
    public void loadViewContent() {
        getView().setTitle(getContext().getString(R.string.sms));
        setHeaderTitles();
    }

    @Override
    public void unloadViewContent() {
    }

    /**
     * Validates the minutes first, then reloads the call on every send so the latest stored phone
     * number is used.
     */
    public void sendSmsWithoutPermissionCheck(String minutesDelayedText) {

        if (isMinutesDelayedValid(minutesDelayedText)) {

            ActualRouteTripCall loadedCall = callLocalStorageService.load(internalCallId);

            if (loadedCall == null) {
                getView().showMessage(R.string.call_not_found);
            } else {
                String callPhoneNumber = callLocalStorageService.getCallPhoneNumber(loadedCall.getInternalId());
                sendSmsToPhoneNumber(minutesDelayedText, callPhoneNumber);
            }
        } else {
            getView().showIncorrectMinutesError();
        }
    }

    public void setInternalCallId(Long internalCallId) {
        this.internalCallId = internalCallId;
    }

}
