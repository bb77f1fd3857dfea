package com.didi.payment.base.interceptor;

import com.didi.payment.base.proxy.HttpHeaderProxyHolder;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.Map;

/**
 * Adds the host's headers (IHeaderProxy) to each payment request.
 */
public class HeaderInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        HttpHeaderProxyHolder.IHeaderProxy proxy = HttpHeaderProxyHolder.getHeaderProxy();
        Map<String, String> headers = proxy == null ? null : proxy.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            HttpRpcRequest.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.withHeader(e.getKey(), e.getValue());
            }
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
