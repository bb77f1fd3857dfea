/*
 * Process-wide HTTP client for the payment module. It sends GET, POST and download requests
 * through one RpcClient built in init and reports each result to a caller callback. Each request
 * method merges the configured common headers with per-call headers, builds an HttpRpcRequest and
 * hands it to the client. A 200 reply goes to parseStringResponse or parseJsonResponse, and
 * failures reach the caller through deliverError as an HttpError. init must run before any
 * request, because every request method reads config and rpcClient.
 */
package com.didi.payment.base.net.impl;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.didi.payment.base.R;
import com.didi.payment.base.net.DownCallback;
import com.didi.payment.base.net.HttpCallback;
import com.didi.payment.base.net.HttpConfig;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.HttpLogInterceptor;
import com.didi.payment.base.net.IHttpManager;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayHttpManager implements IHttpManager {
    /**
     * Used only to load the network error string that goes into HttpError messages.
     */
    private Context context;
    /**
     * Null until init runs. All requests share this client, so the DNS and timeouts set in init
     * apply to every call.
     */
    private RpcClient<HttpRpcRequest, HttpRpcResponse> rpcClient;
    /**
     * Supplies the commonHeaders added to every request, and the DNS and timeout values for the
     * client.
     */
    private HttpConfig config;

    /**
     * Private, so the only instance is the one held by SingleHolder.
     */
    private PayHttpManager() {
    }

    public static PayHttpManager getInstance() {
        return SingleHolder.getInstance();
    }

    @Override
    public void init(Context context, @NonNull HttpConfig config) {
        this.config = config;
        // Keeps the application context instead of the one passed in, so the long-lived singleton
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
        HttpRpcClient client = (HttpRpcClient) new RpcServiceFactory(context).b("https");
        // The builder takes HttpHelper's SSL socket factory, config.dns, a new HttpLogInterceptor
        // and the three timeouts from config. Calling init again replaces the client and all its
        // settings.
        rpcClient = client.newBuilder()
                .l(HttpHelper.getSslSocketFactory())
                .j(config.dns)
                .h(new HttpLogInterceptor())
                .a(config.connectTimeout)
                .m(config.readTimeout)
                .n(config.writeTimeout)
                .build();
    }

    /**
     * Puts queryParams in the URL and bodyParams in the body, then parses a 200 reply as JSON. The
     * callback gets code "6" if the request itself fails, "-2" for any other status and "-3" if
     * the body is not valid JSON.
     */
    @Override
    public void post(String url, Map<String, String> headers, Map<String, Object> queryParams,
                     Map<String, Object> bodyParams, final HttpCallback callback) {
        // Common headers go in first and call headers second, so a call header replaces a common
        // one with the same key: common {"a":"1"} plus call {"a":"2"} sends "a: 2". Either map may
        // be null.
        Map<String, String> reqBaseHeaders = new HashMap<>();
        if (this.config.commonHeaders != null && !this.config.commonHeaders.isEmpty()) {
            reqBaseHeaders.putAll(this.config.commonHeaders);
        }
        if (headers != null && !headers.isEmpty()) {
            reqBaseHeaders.putAll(headers);
        }
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .withHeaders(HttpHelper.buildHeaders(reqBaseHeaders))
                .H(HttpHelper.buildUrl(url, queryParams), HttpHelper.buildBody(bodyParams))
                .d(url)
                .build();
        rpcClient.l(request)
                .a(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
                    @Override
                    public void onSuccess(HttpRpcResponse messageRpcResponse) {
                        parseJsonResponse(messageRpcResponse, callback);
                    }

                    @Override
                    public void onFailure(HttpRpcRequest servicesHttpRpcRequest,
                                          IOException e) {
                        // The IOException is not passed on; callers only see code "6" with the
                        // localized network error text.
                        deliverError(new HttpError("6", context.getResources().getString(R.string.pay_base_network_error)), callback);
                    }
                });
    }

    /**
     * Uses the same header merge and error codes as post, but sends a GET and hands the 200 body
     * to the callback as a raw String rather than parsed JSON.
     */
    @Override
    public void get(String url, Map<String, String> headers, Map<String, Object> queryParams, final HttpCallback callback) {
        Map<String, String> reqBaseHeaders = new HashMap<>();
        if (this.config.commonHeaders != null && !this.config.commonHeaders.isEmpty()) {
            reqBaseHeaders.putAll(this.config.commonHeaders);
        }
        if (headers != null && !headers.isEmpty()) {
            reqBaseHeaders.putAll(headers);
        }

        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .withHeaders(HttpHelper.buildHeaders(reqBaseHeaders))
                .A(HttpHelper.buildUrl(url, queryParams))
                .d(url)
                .build();

        rpcClient.l(request).a(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                parseStringResponse(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                deliverError(new HttpError("6", context.getResources().getString(R.string.pay_base_network_error)), callback);
            }
        });

    }

    /**
     * A form post is a post with no query params, so every value travels in the body as
     * HttpHelper.buildBody builds it.
     */
    @Override
    public void postForm(String url, Map<String, String> headers, Map<String, Object> bodyParams, HttpCallback callback) {
        post(url, headers, null, bodyParams, callback);
    }

    /**
     * Streams the body into fileName under the external storage root, reporting percent progress
     * and then onSuccess. Only config.commonHeaders are sent. DownCallback methods take no
     * arguments, so a failure carries no cause.
     */
    @Override
    public void download(final String url, final String fileName, final DownCallback callback) {
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .withHeaders(HttpHelper.buildHeaders(this.config.commonHeaders))
                .c(url)
                .d(url)
                .build();
        rpcClient.l(request).a(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                // With no callback, the body is never read and no file is written.
                if (callback == null) {
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.getEntity().getContent();
                    // total is used only for the progress ratio, and progress is reported only
                    // while it is positive.
                    long total = response.getEntity().j();
                    File file = new File(Environment.getExternalStorageDirectory(), fileName);
                    // An existing file is overwritten from the start, because FileOutputStream
                    // opens it without append.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Float math keeps the fraction before truncation: with total 4096 and
                            // sum 1024, 1024/4096*100 gives 25, where integer division would give
                            // 0 until the end.
                            int progress = (int) (sum * 1.0f / total * 100);
                            callback.onProgress(progress);
                        }
                    }
                    fos.flush();
                    callback.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Same as get, except the 200 body is parsed and delivered as a JSONObject, with "-3" if
     * parsing fails.
     */
    @Override
    public void getSimple(String url, Map<String, String> headers, Map<String, Object> queryParams, final HttpCallback callback) {
        Map<String, String> reqBaseHeaders = new HashMap<>();
        if (this.config.commonHeaders != null && !this.config.commonHeaders.isEmpty()) {
            reqBaseHeaders.putAll(this.config.commonHeaders);
        }
        if (headers != null && !headers.isEmpty()) {
            reqBaseHeaders.putAll(headers);
        }

        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .withHeaders(HttpHelper.buildHeaders(reqBaseHeaders))
                .A(HttpHelper.buildUrl(url, queryParams))
                .d(url)
                .build();

        rpcClient.l(request).a(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                parseJsonResponse(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                deliverError(new HttpError("6", context.getResources().getString(R.string.pay_base_network_error)), callback);
            }
        });
    }

    /**
     * Every failure passes through here; a null callback or a null error is ignored.
     */
    private void deliverError(final HttpError error, final HttpCallback callback) {
        if (callback == null || error == null) {
            return;
        }
        callback.onFailure(error);
    }

    /**
     * Only status 200 counts as success, so any other code, other 2xx codes included, becomes
     * "-2". A read failure is logged, tracked as RESPONSE_DATA_ERROR with the request URL (empty
     * if there is no request) and reported as "-3" with no message.
     */
    private void parseStringResponse(HttpRpcResponse response, final HttpCallback callback) {
        if (callback == null || response == null) {
            return;
        }
        if (response.getStatus() == 200) {
            try {
                InputStream is = response.getEntity().getContent();
                StringDeserializer deserializer = new StringDeserializer();
                String result = deserializer.a(is);
                // An exception thrown from onSuccess is caught below as well and reported as "-3".
                callback.onSuccess(result);
            } catch (Exception e) {
                PayLogUtils.error("PayBase",
                        "HttpManager", "parse response failed", e);
                PayTracker.getInstance().createErrorEvent("RESPONSE_DATA_ERROR", "parse response failed", null)
                        .addParam("url", response.getRequest() == null ? "" : response.getRequest().getUrl())
                        .setErrorType(0)
                        .setException(e)
                        .track();
                deliverError(new HttpError("-3", null), callback);
            }
        } else {
            deliverError(new HttpError("-2", context.getResources().getString(R.string.pay_base_network_error)), callback);
        }
    }

    /**
     * Same flow as parseStringResponse, but the body must be a JSON object: an array or plain text
     * makes the JSONObject constructor throw, which ends as "-3".
     */
    private void parseJsonResponse(HttpRpcResponse response, final HttpCallback callback) {
        if (callback == null || response == null) {
            return;
        }
        if (response.getStatus() == 200) {
            try {
                InputStream is = response.getEntity().getContent();
                StringDeserializer deserializer = new StringDeserializer();
                JSONObject result = new JSONObject(deserializer.a(is));
                callback.onSuccess(result);
            } catch (Exception e) {
                PayLogUtils.error("PayBase",
                        "HttpManager", "parse response failed", e);
                PayTracker.getInstance().createErrorEvent("RESPONSE_DATA_ERROR", "parse response failed", null)
                        .addParam("url", response.getRequest() == null ? "" : response.getRequest().getUrl())
                        .setErrorType(0)
                        .setException(e)
                        .track();
                deliverError(new HttpError("-3", null), callback);
            }
        } else {
            deliverError(new HttpError("-2", context.getResources().getString(R.string.pay_base_network_error)), callback);
        }
    }

    /**
     * The JVM creates instance once, when it first initializes this class, which happens on the
     * first getInstance call.
     */
    public static class SingleHolder {
        private static final PayHttpManager instance = new PayHttpManager();

        private SingleHolder() {

        }

        public static PayHttpManager getInstance() {
            return instance;
        }

    }
}
