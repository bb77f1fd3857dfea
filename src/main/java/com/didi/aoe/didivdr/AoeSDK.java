/*
 * Holds one process-wide client for a chosen vdr model directory and exposes its model paths and
 * loading. init must run first; until then every getter returns null, isRunning returns false and
 * the load calls do nothing. Loads started here never bind the processing service.
 */
package com.didi.aoe.didivdr;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.aoe.core.AoeClient;
import com.didi.aoe.model.ModelOption;
import com.didi.aoe.stat.TrackUtils;
import com.didi.aoe.utils.FileUtil;

import java.io.File;

public class AoeSDK {

    private static AoeSDK instance = new AoeSDK();
    private Context context;
    private VdrClient client;

    private static final String initEventName = "aoe_map_event_init";

    /**
     * Maps each version to its model directory name; MAIN_MODEL points at the same directory as
     * THIRD_MODEL.
     */
    public enum Version {
        MAIN_MODEL("aoe_map_third_vdr"),
        FIRST_MODEL("aoe_map_vdr"),
        SECOND_MODEL("aoe_map_snd_vdr"),
        THIRD_MODEL("aoe_map_third_vdr"),
        FORTH_MODEL("aoe_map_forth_vdr"),
        FIFTH_MODEL("aoe_map_fifth_vdr"),
        SIXTH_MODEL("aoe_map_sixth_vdr"),
        SEVENTH_MODEL("aoe_map_seventh_vdr"),
        EIGHTH_MODEL("aoe_map_eighth_vdr"),
        NINTH_MODEL("aoe_map_ninth_vdr"),
        TENTH_MODEL("aoe_map_tenth_vdr");

        private String modelDir;
        Version(String modelDir) {
            this.modelDir = modelDir;
        }

        public String getModelDir() {
            return modelDir;
        }
    }


    public static AoeSDK getInstance(){
        return instance;
    }


    public @Nullable String getModelDirPath(){
        if (client == null)
            return null;

        ModelOption modelOption = client.getModelOption();
        if (modelOption == null)
            return null;
        // The directory name is modelDir, an underscore, then the version. For example, modelDir
        // "aoe_map_vdr" with version 2 gives "aoe_map_vdr_2", which FileUtil resolves against the
        // context.
        return FileUtil.getDirPath(context,modelOption.getModelDir() + "_" + modelOption.getVersion());
    }

    public @Nullable String getModelFilePath(){
        if (client == null)
            return null;

        ModelOption modelOption =  getModelOption();
        if (modelOption == null)
            return null;

        String modelDirPath = getModelDirPath();
        String modelName;

        if (TextUtils.isEmpty(modelDirPath) || TextUtils.isEmpty((modelName = modelOption.getModelName()))){
            return null;
        }
        // For example, directory "/files/aoe_map_vdr_2" with model name "vdr" gives
        // "/files/aoe_map_vdr_2/vdr.all.bin".
        return modelDirPath + File.separator + modelName + ".all.bin";
    }

    public @Nullable ModelOption getModelOption(){
        if (client == null)
            return null;
        return client.getModelOption();
    }

    public void init(final Context context) {
        this.context = context;
        // Each init replaces the client, so an earlier client's listener and load state are no
        // longer reachable from here.
        client = new VdrClient(context, Version.MAIN_MODEL.getModelDir());
        //statEvent init
        TrackUtils.trackEventWithParams(initEventName, null);
    }

    public void init(final Context context, Version version) {
        this.context = context;
        client = new VdrClient(context, version.getModelDir());
        //statEvent init
        TrackUtils.trackEventWithParams(initEventName, null);
    }

    public boolean isRunning() {
        if (client == null) return false;
        return client.isRunning();
    }

    /**
     * The listener gets true once every model is ready, and false when a download reports not
     * ready.
     */
    public void load(AoeClient.ReadyListener listener) {

        if (client == null)
            return;

        //not needs bind service.
        client.load(false, listener);
    }

    /**
     * Same as load, but runs on the client's single worker thread; the listener is stored before
     * the task is queued.
     */
    public void loadAsync(AoeClient.ReadyListener listener) {

        if (client == null)
            return;

        //load on background thread, not needs bind service.
        client.loadAsyncWithListener(false, listener);
    }

}
