/*
 * Contract for a model plugin: preprocess turns caller input into model input, process runs it and
 * may report through the callback, and postprocess shapes the caller's result.
 */
package com.didi.aoe.core;

import android.content.Context;

import com.didi.aoe.model.ModelOption;
import com.didi.aoe.model.ProcessResult;
import com.didi.aoe.service.IAoeCallback;

import java.util.List;
import java.util.Map;

public interface Interceptor<Input, Output, ModelInput, ModelOutput> {

    boolean init(Context context, List<ModelOption> modelOptions) throws AoeRemoteException;

    ModelInput preprocess(Input input) throws AoeException;

    ProcessResult<ModelOutput> process(ModelInput modelInput, IAoeCallback callback) throws AoeRemoteException;

    Output postprocess(ModelOutput modelOutput) throws AoeException;

    void close() throws AoeRemoteException;

    /**
     * AoeClient pushes the returned map to the remote service after init.
     */
    Map<String, String> getOptions() throws AoeException;

    void setParams(Map<String, Object> params);
}
