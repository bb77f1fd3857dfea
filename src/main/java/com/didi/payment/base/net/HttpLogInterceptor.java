package com.didi.payment.base.net;

import com.didi.payment.base.utils.PayLogUtils;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * Logs each payment request's url, status and time.
 */
public class HttpLogInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        long start = System.currentTimeMillis();
        HttpRpcResponse response = chain.proceed(request);
        PayLogUtils.info("PayBase", "HttpLog", request.getUrl() + " -> " + response.getStatus()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
