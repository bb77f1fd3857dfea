package com.didi.hawaii.utils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * Sends the SDK's requests over plain http: the request url is rewritten before it goes on.
 */
public class HawaiiUrlRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public static String transformUrl2Http(String url) {
        if (url != null && url.startsWith("https://")) {
            return "http://" + url.substring("https://".length());
        }
        return url;
    }

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        String url = request.getUrl();
        String http = transformUrl2Http(url);
        if (http != null && !http.equals(url)) {
            request = request.newBuilder().c(http).build();
        }
        return chain.proceed(request);
    }
}
