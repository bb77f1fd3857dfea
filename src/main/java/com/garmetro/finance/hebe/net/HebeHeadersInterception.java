package com.garmetro.finance.hebe.net;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.garmetro.finance.hebe.HebeConstants;

import java.io.IOException;

/**
 * Adds the signed-in user's token and the SDK version to each Hebe request.
 */
public class HebeHeadersInterception implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest.Builder builder = chain.getRequest().newBuilder();
        String token = OneLoginFacade.getStore().getToken();
        if (token != null) {
            builder.withHeader("token", token);
        }
        builder.withHeader("sdk-version", HebeConstants.SDK_VERSION);
        return chain.proceed(builder.build());
    }
}
