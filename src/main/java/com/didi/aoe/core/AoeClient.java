/*
 * Loads a main model plus optional extra models through ModelLoader, decides whether all are
 * ready, binds to AoeProcessService and runs inputs through it. loadModels fills modelOptions,
 * moduleTag and running. The ServiceConnection then inits the remote service with those options
 * and sets serviceConnected. process reads all of these, so a load (sync, async or triggered by
 * process itself) must finish and the connection must complete before process returns anything.
 * Inputs go through the interceptor's preprocess, are sent over the binder as Messages, and the
 * reply is deserialized and postprocessed; release tears down the remote module, the binding and
 * the executor.
 */
package com.didi.aoe.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.didi.aoe.io.Paser;
import com.didi.aoe.model.Message;
import com.didi.aoe.model.ModelOption;
import com.didi.aoe.model.ProcessResult;
import com.didi.aoe.model.ProcessResultData;
import com.didi.aoe.modelmgr.ModelLoader;
import com.didi.aoe.sercive.AoeProcessService;
import com.didi.aoe.service.IAoeCallback;
import com.didi.aoe.service.IAoeProcessService;
import com.didi.aoe.stat.TrackUtils;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AoeClient<TInput, TOutput> {
    /**
     * Tag of the main model, taken from its ModelOption in loadModels; it is null until then, and
     * is the key for both the remote service and the interceptor lookup.
     */
    public String moduleTag;
    /**
     * Binder proxy set in onServiceConnected and cleared on disconnect; volatile because binder
     * callbacks and worker threads both read it.
     */
    private volatile IAoeProcessService processService;
    public volatile boolean running;
    public volatile boolean serviceConnected;
    public final String modelName;
    public final String[] extraModels;
    public final Logger logger = LoggerFactory.getLogger("AoeClient");
    public List<ModelOption> modelOptions = new ArrayList<>();
    /**
     * Tracks whether an unbind is owed, so release unbinds at most once.
     */
    private AtomicBoolean serviceBound = new AtomicBoolean(false);
    public Context context;
    public boolean autoConnect = true;


    public interface ReadyListener {
        void onReadyChanged(boolean ready);
    }

    private final ExecutorService executor;
    public ReadyListener readyListener;

    /**
     * Handed to ModelLoader for every model, so download results either re-enter loadModels or
     * reach readyListener.
     */
    public ReadyListener downloadListener = new DownloadListener();
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Held false while the remote init runs, so process returns null until the service has
            // its options; it is set true afterwards even if init threw.
            serviceConnected = false;
            serviceBound.set(true);
            processService = IAoeProcessService.Stub.asInterface(service);
            if (isServiceAlive()) {
                try {
                    processService.init(moduleTag, modelOptions);
                    // Options from the local interceptor for this tag, if one exists, are pushed
                    // to the remote side right after init.
                    Interceptor interceptor = InterpreterManager.getInstance().getInterceptor(context, moduleTag);
                    if (interceptor != null) {
                        processService.setOptions(moduleTag, interceptor.getOptions());
                    }

                    processService.registerCallback(moduleTag, trackCallback);
                    TrackUtils.trackEvent("aoe_event_init", "key_module_tag", moduleTag);
                } catch (Exception e) {
                    logger.error("onServiceConnected", e);
                }

            }
            serviceConnected = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the proxy makes isServiceAlive false, so the next process call rebinds.
            serviceBound.set(false);
            processService = null;
        }

    };

    @Deprecated
    private IAoeCallback trackCallback = new IAoeCallback.Stub() {
        @Override
        public void onTrackCallback(String id, Map map) throws RemoteException {
            logger.debug("onTrackCallback id: " + id + ", " + map);
            TrackUtils.trackEventWithParams(id, map);
        }
    };

    public AoeClient(@NonNull Context context, @NonNull String modelName, @NonNull String... extraModels) {
        // The application context keeps the client from holding an Activity alive.
        this.context = context.getApplicationContext();
        this.modelName = modelName;
        this.extraModels = extraModels;
        logger.debug("new client: " + modelName + ", " + Arrays.toString(extraModels));
        // One thread, so async loads run in submission order and never overlap.
        executor = Executors.newSingleThreadExecutor();
    }

    @Nullable
    private ProcessResultData processMessage(Message msg) throws RemoteException {
        // Returns null instead of calling a dead binder.
        return isServiceAlive()?processService.process(moduleTag, msg):null;
    }

    private void unbind(){
        context.unbindService(serviceConnection);
    }

    public void bind() {
        Intent service = new Intent(context, AoeProcessService.class);
        // A false return from bindService leaves serviceBound unchanged, so release will not try
        // to unbind.
        if (context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceBound.set(true);
        }
    }

    public void loadDefault() {
        load(true, null);
    }

    public void load(boolean autoConnect, ReadyListener listener) {
        // Listener and autoConnect are set before loading because loadModels reads both.
        this.readyListener = listener;
        this.autoConnect = autoConnect;
        loadModels();
    }

    public void loadAsync() {
        // Goes through load, so any earlier readyListener is replaced with null.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                load(true, null);
            }
        });
    }

    public void loadAsyncWithListener(boolean autoConnect, ReadyListener listener) {
        // Fields are set on the caller's thread before the task is queued; the worker only runs
        // loadModels.
        this.readyListener = listener;
        this.autoConnect = autoConnect;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                loadModels();
            }
        });
    }

    /**
     * synchronized because it is reached from the executor, from DownloadListener callbacks and
     * from process.
     */
    public synchronized void loadModels() {

        List<ModelOption> options = new ArrayList<>();
        ModelOption mainOption = ModelLoader.getInstance().loadModel(context, modelName, downloadListener);
        // A model is not ready only when its source is "installed" and isContained is false. For
        // example, source "installed" with contained false gives mainModelReady false and running
        // false, while any other source counts as ready.
        boolean mainModelReady = !("installed".equals(mainOption.getSource()) && !mainOption.isContained());
        moduleTag = mainOption.getTag();
        options.add(mainOption);

        boolean extraModelReady = true;
        if (extraModels != null) {
            for (String extraModel : extraModels) {
                ModelOption extraOption = ModelLoader.getInstance().loadModel(context, extraModel, downloadListener);
                if ("installed".equals(extraOption.getSource()) && !extraOption.isContained()) {
                    extraModelReady = false;
                }
                options.add(extraOption);
            }
        }

        // Replaced on every load, so the next onServiceConnected inits the service with the latest
        // options.
        modelOptions = options;

        if (!mainModelReady || !extraModelReady){
            running = false;
        } else {
            running = true;
        }

        logger.debug(">>>>>>>>>isRunning: " + isServiceAlive());
        // Binds only when ready, allowed and not already connected; with autoConnect false nothing
        // binds here, and a later process call does it.
        if (running && autoConnect && !isServiceAlive()) {
            bind();
        }
        // Only true is sent from here; false reaches the listener only through DownloadListener.
        if (running && readyListener != null) {
            logger.debug("readyListener notify: true");
            readyListener.onReadyChanged(true);
        }

    }

    public boolean isRunning() {
        return running;
    }

    public boolean isServiceAlive() {
        // All three must hold: proxy set, binder present, and the remote process still alive.
        return processService != null
                && processService.asBinder() != null
                && processService.asBinder().isBinderAlive();
    }

    @WorkerThread
    public ProcessResult<TOutput> process(TInput input) {

        // running stays false while any model is installed but not contained, so each call here
        // repeats the load and returns null until that changes.
        if (! running) {
            loadModels(); //when  not load model. load model immediately.
            return null;   //waiting model loadCompleted,will auto bind service
        }

        if (!isServiceAlive()) {
            bind();  //when  service unbind. bind service.
        }

        if (!serviceConnected) {
            return null; //when service not connected.  waiting onServiceConnected callback.
        }

        Interceptor interceptor = InterpreterManager.getInstance().getInterceptor(context, moduleTag);
        if (interceptor != null) {
            Object output;
            byte[] data;
            Object result;
            ProcessResultData processResultData;
            try {
                Object modelInput = interceptor.preprocess(input);
                if (modelInput != null) {
                    ArrayList<Message> messages = Paser.toMessages(Paser.serialize(modelInput));

                    // Messages are sent in order. The first reply that deserializes to a non-null
                    // output is postprocessed and returned, and the remaining messages are not
                    // sent.
                    for (Message message : messages) {
                        processResultData = processMessage(message);

                        if (processResultData != null) {
                            data = processResultData.getData();
                            if (data != null && data.length > 0) {
                                output = Paser.deserialize(data);
                                if (output != null) {
                                    result = interceptor.postprocess(output);
                                    ProcessResult<TOutput> processResult = new ProcessResult<>();
                                    // Unchecked cast: the interceptor's postprocess output must be
                                    // a TOutput.
                                    processResult.setResult((TOutput)result);
                                    processResult.setCode(processResultData.getCode());
                                    return processResult;
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                // Any failure in preprocessing, postprocessing or the remote call is logged and
                // turns into a null result.
                logger.warn("AoeClient process error: ", e);
            }

        }
        // Null also when no interceptor matches moduleTag or when no message yields output.
        return null;
    }

    public void release() {
        logger.debug("release " + moduleTag);
        // Remote release is skipped if the binder has already died.
        if (isServiceAlive()) {
            try {
                processService.release(moduleTag);
                TrackUtils.trackEvent("aoe_event_release", "key_module_tag", moduleTag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // getAndSet makes repeated release calls unbind only once.
        if (serviceBound.getAndSet(false)) {
            unbind();
        }

        if (!executor.isShutdown()) {
            // After shutdown, later loadAsync submissions are rejected by the executor.
            executor.shutdown();
        }
    }

    public class DownloadListener implements ReadyListener {

        private DownloadListener() {
        }

        @Override
        public void onReadyChanged(boolean ready) {
            logger.debug("DownloadListener notify: " + ready);
            // true re-runs loadModels to re-check readiness, which may bind and notify
            // readyListener; false is forwarded to readyListener as is.
            if (ready) {
                loadModels();
            } else {
                if (readyListener != null) {
                    readyListener.onReadyChanged(false);
                }
            }
        }
    }

}
