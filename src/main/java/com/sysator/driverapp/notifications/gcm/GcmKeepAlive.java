package com.sysator.driverapp.notifications.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Asks Google Play services to send a heartbeat on its push connection, so that a connection
 * dropped silently (e.g. by a router) is noticed and push messages are not held back.
 */
public class GcmKeepAlive {
    private static final String TAG = "GcmKeepAlive";

    private final Context context;

    public GcmKeepAlive(Context context) {
        this.context = context;
    }

    public void broadcastIntents() {
        Log.i(TAG, "Sending heartbeat to keep the GCM connection alive");
        context.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        context.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
    }
}
