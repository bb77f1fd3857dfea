package com.didichuxing.dfbasesdk.http;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adds the SDK's access parameters (putAccessParam) as headers to each business request.
 */
public class BizAccessInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    private static final Map<String, String> ACCESS_PARAMS = new ConcurrentHashMap<>();

    public static void putAccessParam(String key, String value) {
        if (value == null) {
            ACCESS_PARAMS.remove(key);
        } else {
            ACCESS_PARAMS.put(key, value);
        }
    }

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        if (!ACCESS_PARAMS.isEmpty()) {
            HttpRpcRequest.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> e : ACCESS_PARAMS.entrySet()) {
                builder.withHeader(e.getKey(), e.getValue());
            }
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
