/*
 * Each broadcast is forwarded without reading the intent. Listeners then ask isConnected for the
 * current state.
 */
package com.sysator.driverapp.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sysator.driverapp.PapAppDriverApp;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the connectivity broadcasts (registered by PapAppDriverApp) and posts a
 * NetworkChangeEvent for each.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * PapAppDriverApp.onCreate must have run, because it supplies the context. Returns false when
     * there is no active network or the active one is not yet connected.
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) PapAppDriverApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetworkChangeEvent());
    }
}
