// Stand-in for the foundation SDK's net.rpc.http.HttpRpcClient: runs HTTP RPC requests through its interceptors on OkHttp.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.JSONSerializer;
import com.didichuxing.foundation.io.Serializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRpcClient extends RpcClient<HttpRpcRequest, HttpRpcResponse> {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final OkHttpClient okHttpClient;
    private final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors;

    HttpRpcClient(OkHttpClient okHttpClient, List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors) {
        this.okHttpClient = okHttpClient;
        this.interceptors = Collections.unmodifiableList(new ArrayList<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>>(interceptors));
    }

    public HttpRpcClient() {
        this(new OkHttpClient(), Collections.<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>>emptyList());
    }

    @Override
    public HttpRpc l(HttpRpcRequest request) {
        return new HttpRpc(this, request);
    }

    @Override
    public Builder newBuilder() {
        return new Builder(this);
    }

    public List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> getInterceptors() {
        return interceptors;
    }

    HttpRpcResponse execute(HttpRpcRequest request) throws IOException {
        return new Chain(0, request).proceed(request);
    }

    private final class Chain implements RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> {
        private final int index;
        private final HttpRpcRequest request;

        Chain(int index, HttpRpcRequest request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public HttpRpcRequest getRequest() {
            return request;
        }

        @Override
        public HttpRpcResponse proceed(HttpRpcRequest request) throws IOException {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Chain(index + 1, request));
            }
            return send(request);
        }
    }

    private HttpRpcResponse send(HttpRpcRequest request) throws IOException {
        Request.Builder rb = new Request.Builder().url(request.getUrl());
        for (HttpHeader h : request.getHeaders()) {
            rb.addHeader(h.getName(), h.getValue() == null ? "" : h.getValue());
        }
        RequestBody body = null;
        HttpEntity entity = request.getEntity();
        if (entity != null && request.getMethod().permitsRequestBody()) {
            MimeType type = entity.getContentType();
            String contentType = type != null ? type.toString() : defaultContentType(request.getSerializer());
            body = RequestBody.create(okhttp3.MediaType.parse(contentType), readAll(entity.getContent()));
        } else if (request.getMethod().permitsRequestBody()) {
            body = RequestBody.create(null, new byte[0]);
        }
        rb.method(request.getMethod().name(), body);

        Response response = okHttpClient.newCall(rb.build()).execute();
        try {
            HttpRpcResponse.Builder b = new HttpRpcResponse.Builder()
                    .withRequest(request)
                    .withStatus(response.code())
                    .withReason(response.message())
                    .withProtocol(RpcProtocol.get(response.protocol().toString()));
            for (int k = 0; k < response.headers().size(); k++) {
                b.withHeader(response.headers().name(k), response.headers().value(k));
            }
            ResponseBody rbody = response.body();
            if (rbody != null) {
                okhttp3.MediaType mt = rbody.contentType();
                b.withEntity(HttpBody.e(mt == null ? null : MimeType.parse(mt.toString()), rbody.bytes()));
            }
            return b.build();
        } finally {
            response.close();
        }
    }

    private static String defaultContentType(Serializer<?> serializer) {
        if (serializer instanceof JSONSerializer || serializer instanceof GsonSerializer) {
            return "application/json; charset=utf-8";
        }
        if (serializer instanceof MultipartSerializer) {
            return "multipart/form-data; boundary=" + ((MultipartSerializer) serializer).getBoundary();
        }
        return "application/x-www-form-urlencoded; charset=utf-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    public static class Builder implements RpcClient.Builder<HttpRpcRequest, HttpRpcResponse> {
        private final OkHttpClient.Builder okBuilder;
        private final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors =
                new ArrayList<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>>();

        public Builder() {
            okBuilder = new OkHttpClient.Builder();
        }

        Builder(HttpRpcClient client) {
            okBuilder = client.okHttpClient.newBuilder();
            interceptors.addAll(client.interceptors);
        }

        /** Connect timeout in milliseconds. */
        public Builder a(long millis) {
            okBuilder.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        /** Read timeout in milliseconds. */
        public Builder m(long millis) {
            okBuilder.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        /** Write timeout in milliseconds. */
        public Builder n(long millis) {
            okBuilder.writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        /** Adds an interceptor. */
        @SuppressWarnings("unchecked")
        public Builder h(RpcInterceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        /** TLS socket factory with its trust manager. */
        public Builder i(SSLSocketFactory factory, TrustManager trustManager) {
            if (factory != null && trustManager instanceof X509TrustManager) {
                okBuilder.sslSocketFactory(factory, (X509TrustManager) trustManager);
            }
            return this;
        }

        /** Name resolution. */
        public Builder j(Dns dns) {
            if (dns != null) {
                okBuilder.dns(dns);
            }
            return this;
        }

        /** Host name verifier. */
        public Builder k(HostnameVerifier verifier) {
            if (verifier != null) {
                okBuilder.hostnameVerifier(verifier);
            }
            return this;
        }

        /** TLS socket factory (with the platform's trust manager). */
        public Builder l(SSLSocketFactory factory) {
            if (factory != null) {
                try {
                    javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(
                            javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init((java.security.KeyStore) null);
                    for (TrustManager tm : tmf.getTrustManagers()) {
                        if (tm instanceof X509TrustManager) {
                            return i(factory, tm);
                        }
                    }
                } catch (java.security.GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            return this;
        }

        @Override
        public HttpRpcClient build() {
            return new HttpRpcClient(okBuilder.build(), interceptors);
        }
    }
}
