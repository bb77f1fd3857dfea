package com.didi.aoe.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.didi.aoe.model.Message;
import com.didi.aoe.model.ModelOption;
import com.didi.aoe.model.ProcessResultData;

import java.util.List;
import java.util.Map;

/**
 * The model service: loads a module's models and runs them on the messages sent. The service runs
 * in the app's process, so the binder is always local.
 */
public interface IAoeProcessService extends IInterface {

    void init(String tag, List<ModelOption> options) throws RemoteException;

    void setOptions(String tag, Map<String, String> options) throws RemoteException;

    void registerCallback(String tag, IAoeCallback callback) throws RemoteException;

    ProcessResultData process(String tag, Message message) throws RemoteException;

    void release(String tag) throws RemoteException;

    abstract class Stub extends Binder implements IAoeProcessService {
        public static final String DESCRIPTOR = "com.didi.aoe.service.IAoeProcessService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAoeProcessService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAoeProcessService ? (IAoeProcessService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
