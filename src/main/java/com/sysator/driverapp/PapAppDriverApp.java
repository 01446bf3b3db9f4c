package com.sysator.driverapp;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sysator.driverapp.framework.di.DaggerPapAppComponents;
import com.sysator.driverapp.framework.di.PapAppComponents;
import com.sysator.driverapp.framework.di.PapAppDependencyModule;
import com.sysator.driverapp.network.NetworkChangeReceiver;

/**
 * The app's Application: holds the application context for code that has none at hand, and the one
 * dependency component that presenters and jobs inject themselves from.
 */
public class PapAppDriverApp extends Application {

    private static Context appContext;

    private PapAppComponents components;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        components = DaggerPapAppComponents.builder()
                .papAppDependencyModule(new PapAppDependencyModule(this))
                .build();
        // Not in the manifest: since API 24 a manifest receiver gets no connectivity broadcasts.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public PapAppComponents getComponents() {
        return components;
    }
}
