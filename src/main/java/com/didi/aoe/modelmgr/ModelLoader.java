package com.didi.aoe.modelmgr;

import android.content.Context;

import com.didi.aoe.core.AoeClient;
import com.didi.aoe.model.ModelOption;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Finds a model: in the app's assets (aoe_models/name, with a model.config holding tag and
 * version), else where a download would put it. No model download is bundled, so a model that
 * is not in the assets is reported missing.
 */
public class ModelLoader {
    private static final ModelLoader INSTANCE = new ModelLoader();

    private ModelLoader() {
    }

    public static ModelLoader getInstance() {
        return INSTANCE;
    }

    public ModelOption loadModel(Context context, String modelName, AoeClient.ReadyListener listener) {
        String dir = "aoe_models/" + modelName;
        Properties config = new Properties();
        try {
            InputStream in = context.getAssets().open(dir + "/model.config");
            try {
                config.load(in);
            } finally {
                in.close();
            }
            return new ModelOption(modelName, config.getProperty("tag", modelName), config.getProperty("version", "1"),
                    dir, "local", true);
        } catch (IOException notBundled) {
            return new ModelOption(modelName, modelName, "0", dir, "installed", false);
        }
    }
}
