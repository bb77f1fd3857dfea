// Stand-in for the foundation SDK's rpc interceptor: sees each request of a client and hands it on through the chain.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcInterceptor<Request extends RpcRequest, Response extends RpcResponse> {

    Response intercept(RpcChain<Request, Response> chain) throws IOException;

    interface RpcChain<Request extends RpcRequest, Response extends RpcResponse> {
        Request getRequest();

        Response proceed(Request request) throws IOException;
    }
}
