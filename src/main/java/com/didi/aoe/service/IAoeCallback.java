package com.didi.aoe.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Tracking events from the model service to its client. The service runs in the app's process,
 * so the binder is always local.
 */
public interface IAoeCallback extends IInterface {

    void onTrackCallback(String id, Map map) throws RemoteException;

    abstract class Stub extends Binder implements IAoeCallback {
        public static final String DESCRIPTOR = "com.didi.aoe.service.IAoeCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAoeCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAoeCallback ? (IAoeCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
