/*
 * Performs blocking HTTP requests through a shared HttpRpcClient and returns the raw response body
 * as bytes. init must run first: it takes the "http" service from an RpcServiceFactory and stores
 * it in sClient. Every request copies sClient with newBuilder, so a request made before init
 * throws NullPointerException. Each call builds a fresh client with a HawaiiUrlRpcInterceptor,
 * passed through CertificateEncryptionUtils.addSslSocketFactoryForBuilder, and executes the
 * request on it.
 */
package com.didi.hawaii.net;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.utils.CertificateEncryptionUtils;
import com.didi.hawaii.utils.HawaiiUrlRpcInterceptor;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.Map;

@Keep
public final class SyncTripCommonNetUtils {
    private static HttpRpcClient sClient;
    private static boolean isInited = false;

    private SyncTripCommonNetUtils() {
    }

    public static byte[] doGet(@NonNull String url) throws IOException {
        return doSyncHttpTask(url, null, null);
    }

    public static byte[] doPost(@NonNull String url, @NonNull byte[] data) throws IOException {
        return doSyncHttpTask(url, data, null);
    }

    public static byte[] doPost(@NonNull String url, @NonNull byte[] data, Map<String, String> extHeaders) throws IOException {
        return doSyncHttpTask(url, data, extHeaders);
    }

    private static byte[] doSyncHttpTask(@NonNull String url, @Nullable byte[] data, Map<String, String> extHeaderMap) throws IOException {
        HttpRpcRequest.Builder builder = (new HttpRpcRequest.Builder()).c(url);
        // A null body selects GET; any non-null array, even an empty one, is sent with
        // HttpMethod.POST.
        if (data != null) {
            builder.L(HttpMethod.POST, HttpBody.e(MimeType.i, data));
        } else {
            builder.L(HttpMethod.GET, null);
        }
        // Each entry of extHeaderMap is handed to the request builder; a null map adds nothing.
        if (extHeaderMap != null) {
            for (String key : extHeaderMap.keySet()) {
                builder.e(key, extHeaderMap.get(key));
            }
        }
        HttpRpcClient.Builder clientBuilder = sClient.newBuilder();
        // 拦截url
        clientBuilder.h(new HawaiiUrlRpcInterceptor());
        HttpRpcResponse response = CertificateEncryptionUtils.addSslSocketFactoryForBuilder(clientBuilder).build().l(builder.build()).execute();
        ByteArrayDeserializer respSerialier = new ByteArrayDeserializer();
        return respSerialier.a(response.getEntity().getContent());
    }

    public static void init(Context context) {
        RpcServiceFactory factory = new RpcServiceFactory(context);
        sClient = (HttpRpcClient) factory.b("http");
        isInited = true;
    }

    /**
     * True only after init has run and the factory returned a non-null client.
     */
    public static boolean isIsInited() {
        return isInited && sClient != null;
    }
}
