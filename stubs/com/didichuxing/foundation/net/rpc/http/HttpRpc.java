// Stand-in for the foundation SDK's net.rpc.http.HttpRpc: one HTTP call of an HttpRpcClient, run now or on a worker thread.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.Rpc;

import java.io.IOException;
import java.util.concurrent.Future;

public class HttpRpc implements Rpc<HttpRpcRequest, HttpRpcResponse> {

    public interface Callback extends Rpc.Callback<HttpRpcRequest, HttpRpcResponse> {
    }

    private final HttpRpcClient client;
    private final HttpRpcRequest request;
    private volatile boolean canceled;
    private volatile Future<?> future;

    HttpRpc(HttpRpcClient client, HttpRpcRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public HttpRpcRequest getRequest() {
        return request;
    }

    @Override
    public HttpRpcResponse execute() throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        return client.execute(request);
    }

    @Override
    public Object a(final Rpc.Callback<HttpRpcRequest, HttpRpcResponse> callback) {
        future = HttpRpcClient.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                HttpRpcResponse response;
                try {
                    response = execute();
                } catch (IOException e) {
                    if (callback != null && !canceled) {
                        callback.onFailure(request, e);
                    }
                    return;
                }
                if (callback != null && !canceled) {
                    callback.onSuccess(response);
                }
            }
        });
        return this;
    }

    public Object c(Callback callback) {
        return a(callback);
    }

    @Override
    public void cancel() {
        canceled = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(true);
        }
    }
}
