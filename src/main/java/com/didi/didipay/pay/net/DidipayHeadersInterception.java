package com.didi.didipay.pay.net;

import com.didi.didipay.pay.util.DidipayRiskUtil;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.Map;

/**
 * Adds the wallet's risk headers (device, app, utm) to each request of a wallet page's client.
 */
public class DidipayHeadersInterception implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        Map<String, String> headers = DidipayRiskUtil.getRiskParams();
        if (headers != null && !headers.isEmpty()) {
            HttpRpcRequest.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    builder.withHeader(e.getKey(), e.getValue());
                }
            }
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
