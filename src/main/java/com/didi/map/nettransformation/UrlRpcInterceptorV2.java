package com.didi.map.nettransformation;

import android.net.Uri;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * Sends https requests over plain http when the toggle "net_transform_https2http" is on, for the
 * hosts in its "hosts" parameter (comma separated; every host when empty), and reports each
 * rewrite.
 */
public class UrlRpcInterceptorV2 implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    public static final String TOGGLE = "net_transform_https2http";
    private static final String VERSION = "v2";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        String url = request.getUrl();
        if (url != null && url.startsWith("https://") && shouldTransform(Uri.parse(url).getHost())) {
            String http = "http://" + url.substring("https://".length());
            OmegaUtils.reportHttpsToHttp(VERSION, url);
            request = request.newBuilder().c(http).build();
        }
        return chain.proceed(request);
    }

    private static boolean shouldTransform(String host) {
        IToggle toggle = Apollo.getToggle(TOGGLE);
        if (toggle == null || !toggle.allow()) {
            return false;
        }
        String hosts = toggle.getExperiment().getParam("hosts", "");
        if (hosts.trim().isEmpty()) {
            return true;
        }
        for (String h : hosts.split(",")) {
            if (h.trim().equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }
}
