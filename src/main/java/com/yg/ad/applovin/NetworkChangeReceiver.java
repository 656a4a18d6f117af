package com.yg.ad.applovin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import sdk.core.SdkManager;

/**
 * Keeps connected up to date while registered: it is read again on register and on every
 * connectivity change. unregister undoes the registration on the context that made it, if that
 * context still holds it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public static boolean connected = true;
    private Context registeredOn;

    public void register(Context context) {
        if (registeredOn != null) return;
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registeredOn = context;
        connected = SdkManager.isNetworkConnected();
    }

    public void unregister(Context context) {
        if (registeredOn == null) return;
        try {
            registeredOn.unregisterReceiver(this);
        } catch (IllegalArgumentException alreadyGone) {
            // The context's registrations went with it.
        }
        registeredOn = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connected = SdkManager.isNetworkConnected();
    }
}
