package com.didichuxing.dfbasesdk.http;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Takes a NewBaseResult apart: its data on apiCode 0, else its code and message; a transport
 * failure is code -1.
 */
public abstract class AbsRpcCallback<R extends NewBaseResult<T>, T> implements RpcService.Callback<R> {

    public abstract void onSuccess(T data, int code, String msg);

    public abstract void onFailed(int code, String msg);

    @Override
    public void onSuccess(R result) {
        if (result == null) {
            onFailed(-1, "empty response");
        } else if (result.apiCode != 0) {
            onFailed(result.apiCode, result.apiMsg);
        } else {
            onSuccess(result.data, result.apiCode, result.apiMsg);
        }
    }

    @Override
    public void onFailure(IOException e) {
        onFailed(-1, e.getMessage());
    }
}
