// Stand-in for the foundation SDK's rpc.RpcService: marker of declarative service interfaces, with their callbacks.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {

    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }

    interface CallbackV2<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
