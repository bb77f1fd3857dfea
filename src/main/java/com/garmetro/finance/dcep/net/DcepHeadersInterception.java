package com.garmetro.finance.dcep.net;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.garmetro.finance.dcep.BuildConfig;

import java.io.IOException;

/**
 * Adds the user's token, the city and the SDK version to each e-CNY request.
 */
public class DcepHeadersInterception implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        DcepHttpManager manager = DcepHttpManager.getInstance();
        HttpRpcRequest.Builder builder = chain.getRequest().newBuilder();
        String token = manager.getToken();
        if (token != null) {
            builder.withHeader("token", token);
        }
        String cityId = manager.getCityId();
        if (cityId != null) {
            builder.withHeader("city-id", cityId);
        }
        builder.withHeader("sdk-version", BuildConfig.SDK_VERSION);
        return chain.proceed(builder.build());
    }
}
