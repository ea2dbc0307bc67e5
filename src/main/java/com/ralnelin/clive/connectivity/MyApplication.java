/*
 * Stores itself as a static instance so that ConnectivityReceiver.isConnected can reach a context,
 * and registers the connectivity receiver once per process.
 */
package com.ralnelin.clive.connectivity;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any getInstance call; ConnectivityReceiver.isConnected would
        // otherwise get null.
        mInstance = this;

        // Connection changes reach only receivers registered at run time
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
