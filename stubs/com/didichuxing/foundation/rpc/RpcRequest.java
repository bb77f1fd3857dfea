// Stand-in for the foundation SDK's rpc.RpcRequest.
package com.didichuxing.foundation.rpc;

import java.lang.reflect.Method;

public interface RpcRequest {

    String getUrl();

    RpcClient<? extends RpcRequest, ? extends RpcResponse> getRpcClient();

    Object getTag();

    Builder newBuilder();

    interface Builder {
        Builder withProtocol(RpcProtocol protocol);

        Builder withClient(RpcClient<? extends RpcRequest, ? extends RpcResponse> client);

        Builder withMethod(Class<? extends RpcService> serviceClass, Method serviceMethod, Object... args);

        Builder withTag(Object tag);

        Builder withUrl(String url);

        RpcRequest build();
    }

    interface Parameter {
        String getName();

        Object getValue();
    }
}
