package com.didi.aoe.didivdr;

import android.content.Context;

import com.didi.aoe.core.AoeClient;
import com.didi.aoe.model.ModelOption;

/**
 * The client of the dead-reckoning model.
 */
public class VdrClient extends AoeClient<Object, Object> {

    public VdrClient(Context context, String modelName) {
        super(context, modelName);
    }

    /** The model's option once loaded, else null. */
    public ModelOption getModelOption() {
        return modelOptions == null || modelOptions.isEmpty() ? null : modelOptions.get(0);
    }
}
