package com.didi.sdk.fastframe.model;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * An RPC callback whose subclasses override the success and failure methods under the names
 * their callers use: onSuccess or handleSuccess; onFailure or handleFailure.
 */
public abstract class ResultCallback<T> implements RpcService.Callback<T> {

    @Override
    public void onSuccess(T result) {
        handleSuccess(result);
    }

    @Override
    public void onFailure(IOException e) {
        handleFailure(e);
    }

    public void handleSuccess(T result) {
    }

    public void handleFailure(IOException e) {
    }
}
