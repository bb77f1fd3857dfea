package com.didi.aoe.sercive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.didi.aoe.core.Interceptor;
import com.didi.aoe.core.InterpreterManager;
import com.didi.aoe.core.ProcessDelegate;
import com.didi.aoe.io.Paser;
import com.didi.aoe.model.Message;
import com.didi.aoe.model.ModelOption;
import com.didi.aoe.model.ProcessResult;
import com.didi.aoe.model.ProcessResultData;
import com.didi.aoe.service.IAoeCallback;
import com.didi.aoe.service.IAoeProcessService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the models of each module tag through the module's interceptor (found by its
 * ServiceProvider alias). A module with no interceptor gets no results.
 */
public class AoeProcessService extends Service {
    private final Map<String, ProcessDelegate> delegates = new HashMap<>();

    private final IAoeProcessService.Stub binder = new IAoeProcessService.Stub() {
        @Override
        public synchronized void init(String tag, List<ModelOption> options) throws RemoteException {
            if (delegates.containsKey(tag)) {
                return;
            }
            Interceptor interceptor = InterpreterManager.getInstance().getInterceptor(getApplicationContext(), tag);
            if (interceptor == null) {
                return;
            }
            try {
                if (interceptor.init(getApplicationContext(), options)) {
                    delegates.put(tag, new ProcessDelegate(interceptor));
                }
            } catch (Exception e) {
                throw new RemoteException(e.getMessage());
            }
        }

        @Override
        public synchronized void setOptions(String tag, Map<String, String> options) {
            ProcessDelegate d = delegates.get(tag);
            if (d != null && options != null) {
                d.setParams(new HashMap<String, Object>(options));
            }
        }

        @Override
        public synchronized void registerCallback(String tag, IAoeCallback callback) {
            ProcessDelegate d = delegates.get(tag);
            if (d != null) {
                d.setCallback(callback);
            }
        }

        @Override
        public ProcessResultData process(String tag, Message message) throws RemoteException {
            ProcessDelegate d;
            synchronized (this) {
                d = delegates.get(tag);
            }
            if (d == null) {
                return null;
            }
            byte[] input = d.encode(message);
            if (input == null) {
                return null;
            }
            try {
                ProcessResult result = d.process(Paser.deserialize(input));
                if (result == null || result.getResult() == null) {
                    return null;
                }
                return new ProcessResultData(result.getCode(), Paser.serialize(result.getResult()));
            } catch (Exception e) {
                throw new RemoteException(e.getMessage());
            }
        }

        @Override
        public synchronized void release(String tag) {
            ProcessDelegate d = delegates.remove(tag);
            if (d != null) {
                try {
                    d.close();
                } catch (Exception ignored) {
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
