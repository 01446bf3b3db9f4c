package com.sysator.driverapp.framework.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SendSmsUtils {

    /**
     * Opens the SMS app with the message written to the phone number; the user sends it there.
     */
    public static void startSendSmsIntent(Activity activity, String phoneNumber, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }
}
