package com.didi.sdk.fastframe.model;

import com.didi.sdk.net.rpc.RpcCallback;

import java.io.IOException;

/**
 * An RPC callback that hands on the result alone. Subclasses override one success and one failure
 * method, under the names their callers use (onSuccess/b/handleSuccess, onFailure/a/handleFailure);
 * every failure reaches them as an IOException.
 */
public abstract class ResultCallback<T> extends RpcCallback<T> {

    @Override
    public void onSuccess(Object tag, T result) {
        onSuccess(result);
        b(result);
        handleSuccess(result);
    }

    @Override
    public void onFailure(Object tag, Throwable error) {
        IOException e = error instanceof IOException ? (IOException) error : new IOException(error);
        onFailure(e);
        a(e);
        handleFailure(e);
    }

    public void onSuccess(T result) {
    }

    public void b(T result) {
    }

    public void handleSuccess(T result) {
    }

    public void onFailure(IOException e) {
    }

    public void a(IOException e) {
    }

    public void handleFailure(IOException e) {
    }
}
