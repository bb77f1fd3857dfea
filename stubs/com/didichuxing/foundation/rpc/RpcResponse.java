// Stand-in for the foundation SDK's rpc.RpcResponse.
package com.didichuxing.foundation.rpc;

import java.io.Closeable;
import java.io.IOException;

public interface RpcResponse extends Closeable {

    boolean isSuccessful();

    RpcClient<? extends RpcRequest, ? extends RpcResponse> getRpcClient();

    <T> T getContent() throws IOException;

    int getStatus();

    String getUrl();

    RpcRequest getRequest();

    Builder newBuilder();

    interface Builder {
        Builder withProtocol(RpcProtocol protocol);

        RpcResponse build();
    }
}
