/*
 * Sends and receives location status changes inside the app through LocalBroadcastManager, as an
 * action carrying a string status type and an int status value. init must run first. Until it has
 * set the broadcast manager, sending, registering and unregistering do nothing and raise no error.
 * Receivers registered here are matched only on ACTION_LOCATION_STATUS_CHANGED.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class StatusBroadcastManager {

    public static final String ACTION_LOCATION_STATUS_CHANGED = "com.didichuxing.bigdata.dp.locsdk.ACTION_LOCATION_STATUS_CHANGED";
    public static final String EXTRA_KEY_STATUS_TYPE  = "com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_STATUS_TYPE";
    public static final String EXTRA_KEY_STATUS_VALUE = "com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_STATUS_VALUE";

    private Context context;
    private LocalBroadcastManager broadcastManager;

    private StatusBroadcastManager() {}

    public static class InstanceHolder{
        public static final StatusBroadcastManager instance = new StatusBroadcastManager();

        private InstanceHolder() {}
    }

    public static StatusBroadcastManager getInstance(){
        return InstanceHolder.instance;
    }

    public void sendStatus(String statusType, int statusValue) {
        if (broadcastManager != null) {
            final Intent intent = new Intent(ACTION_LOCATION_STATUS_CHANGED);
            intent.putExtra(EXTRA_KEY_STATUS_TYPE, statusType);
            intent.putExtra(EXTRA_KEY_STATUS_VALUE, statusValue);
            broadcastManager.sendBroadcast(intent);
        }
    }

    public void init(Context context) {
        // Keeps the first context it is given; once both fields are set, later calls with another
        // context are ignored.
        if (this.context == null || broadcastManager == null) {
            this.context = context;
            broadcastManager = LocalBroadcastManager.getInstance(context);
        }
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        if (broadcastManager != null) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_LOCATION_STATUS_CHANGED);
            broadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (broadcastManager != null) {
            // Removes the receiver from every filter it was registered with on this manager.
            broadcastManager.unregisterReceiver(receiver);
        }
    }

}
