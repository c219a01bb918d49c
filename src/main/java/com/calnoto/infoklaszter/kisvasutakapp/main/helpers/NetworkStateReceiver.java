/*
 * Turns each connectivity broadcast into one call per registered listener. The call is
 * networkAvailable when an active network exists and is connected, otherwise networkUnavailable.
 * Listeners are told in the order they were added, and a listener added twice is told twice.
 */
package com.calnoto.infoklaszter.kisvasutakapp.main.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the CONNECTIVITY_ACTION broadcasts and tells every listener whether the device is
 * connected now.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network (null) counts as disconnected, and so does a network that exists but
        // is not yet connected.
        boolean connected = networkInfo != null && networkInfo.isConnected();

        for (NetworkStateReceiverListener listener : listeners) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    /**
     * Told on each connectivity broadcast whether the device is connected.
     */
    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
