/*
 * Wraps one Interceptor. process forwards input to it together with the callback last given to
 * setCallback. encode turns a Message into bytes with its own Paser, and close and setParams pass
 * straight through.
 */
package com.didi.aoe.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.aoe.io.Paser;
import com.didi.aoe.model.Message;
import com.didi.aoe.model.ProcessResult;
import com.didi.aoe.service.IAoeCallback;

import java.util.Map;

public final class ProcessDelegate {
    private Interceptor interceptor;
    private Paser parser;
    private IAoeCallback callback;

    public ProcessDelegate(@NonNull  Interceptor interceptor) {
        this.interceptor = interceptor;
        this.parser = new Paser();
    }

    @Nullable
    public byte[] encode(Message msg) {
        return this.parser.fromMessage(msg);
    }

    public void close() throws AoeRemoteException {
        this.interceptor.close();
    }

    public ProcessResult process(Object input) throws AoeRemoteException {
        // The callback is null until setCallback runs.
        return this.interceptor.process(input,callback);
    }

    public void setCallback(IAoeCallback callback) {
        this.callback = callback;
    }

    public void setParams(Map<String, Object> params) {
        this.interceptor.setParams(params);
    }
}
