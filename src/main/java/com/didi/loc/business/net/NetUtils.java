/*
 * Posts a byte payload through an HTTP RPC client and returns the status code and body text. init
 * must run first to obtain the shared client from an RpcServiceFactory. sendRequest then builds a
 * per-call client from that client's builder with timeoutMillis and a UrlRpcInterceptorV2, passes
 * it through CertificateEncryptionUtils.applyCertificatePinning, executes the request and copies
 * status and body into an HttpResponse.
 */
package com.didi.loc.business.net;

import android.content.Context;

import com.didi.map.certificateencryption.CertificateEncryptionUtils;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;

public class NetUtils {
    /**
     * 10 * 1000 = 10000 milliseconds; the same value is given to two builder settings on every
     * call.
     */
    private static int timeoutMillis = 10 * 1000;
    private static HttpRpcClient rpcClient;

    public static void init(Context context) {
        RpcServiceFactory rcpServiceFactroy = new RpcServiceFactory(context);
        rpcClient = (HttpRpcClient) rcpServiceFactroy.b("http");
    }

    /**
     * requestData is sent as given, under a form-urlencoded type and fixed header strings. Any
     * failure, including a null rpcClient when init was never called, lands in the catch below and
     * reaches the caller as an IOException wrapping the cause.
     */
    public static HttpResponse sendRequest(String url, byte[] requestData) throws IOException {
        try {
            final HttpBody body = HttpBody.e(
                    MimeType.f("application/x-www-form-urlencoded"),
                    requestData
            );
            final HttpRpcRequest req = new HttpRpcRequest.Builder()
                    .c(url)
                    .L(HttpMethod.POST, body)
                    .e("Content-Encoding", "gzip")
                    .e("Encode-Version", "1.0")
                    .build();

            final HttpRpcClient.Builder builder = rpcClient.newBuilder();
            builder.a(timeoutMillis)
                    .m(timeoutMillis)
                    .h(new UrlRpcInterceptorV2());
            final HttpRpcResponse resp = CertificateEncryptionUtils.applyCertificatePinning(builder)
                    .build()
                    .l(req)
                    .execute();

            final HttpResponse response = new HttpResponse();
            response.status = resp.getStatus();

            final HttpEntity entity = resp.getEntity();

            // The entity is closed in finally, so it is released even when reading the body as a
            // string throws; in that case nothing is returned.
            try {
                response.body = new StringDeserializer().a(entity.getContent());
            } finally {
                entity.close();
            }
            return response;
        } catch (Throwable th) {
            throw new IOException(th);
        }
    }

    public static class HttpResponse {
        /**
         * These defaults show only on a response built here; sendRequest always overwrites status
         * from the server reply.
         */
        public int status = 0;
        public String body = null;
    }
}
