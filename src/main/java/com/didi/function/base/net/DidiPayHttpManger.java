/*
 * Static helpers that build requests for a caller-supplied HttpRpcClient and turn each outcome
 * into callbacks. get, postForm and postJson append query parameters from a map, encode an
 * optional form or JSON body, and chain the built request and an HttpRpc.Callback onto the client.
 * A response goes to handleResponse, which parses a 2xx body into a JSONObject for onSuccess;
 * status errors, parse errors and transport IOExceptions become DidiPayHttpError records,
 * converted to JSONObjects for onFailure. download instead buffers the raw body and reports
 * percentage progress when a length is known. The only shared state is one Gson instance.
 */
package com.didi.function.base.net;

import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DidiPayHttpManger {

    private static final String TAG = "DidiPayHttpManger";

    /**
     * Shared by buildJsonBody and deliverError; Gson instances are thread-safe, so callbacks
     * arriving on any thread can use it.
     */
    private static Gson gson = new Gson();

    /**
     * 下载请求
     *
     * @param rpcClient
     * @param url
     * @param callBack
     */
    public static void download(HttpRpcClient rpcClient, final String url, final DidiPayDownCallBack callBack) {
        // The request carries no headers, and the whole body is buffered in memory before
        // onSuccess, so memory use grows with the body size.
        HttpRpcClient client = rpcClient;
        client.l(buildRequest(url, null))
                .c(new HttpRpc.Callback() {
                    @Override
                    public void onSuccess(HttpRpcResponse response) {
                        // With a null callBack the body is never read.
                        if (callBack != null) {
                            InputStream inputStream = null;
                            ByteArrayOutputStream outStream = null;
                            byte[] buffer = new byte[1024];
                            int len = -1;
                            long contentLength = 0;
                            long current = 0;
                            try {
                                inputStream = response.getEntity().getContent();
                                // contentLength holds whatever the entity reports; when it is zero
                                // or negative no progress is sent, only the final bytes.
                                contentLength = response.getEntity().j();
                                outStream = new ByteArrayOutputStream();

                                while ((len = inputStream.read(buffer)) != -1) {
                                    outStream.write(buffer, 0, len);
                                    current = current + len;
                                    if (contentLength > 0) {
                                        // Float division keeps the fraction: 512 bytes of 2048
                                        // gives 0.25 * 100 = 25; the cast truncates, so 100
                                        // arrives only once current reaches contentLength.
                                        final int progress = (int) (current * 1.0f / contentLength * 100);
                                        callBack.onProgress(progress);
                                    }
                                }
                                outStream.flush();
                                // onSuccess runs inside the try, so an exception thrown by the
                                // callback is caught and reported through onFailure.
                                callBack.onSuccess(outStream.toByteArray());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.onFailure();
                            } finally {
                                // Both streams are closed whether reading succeeded or not.
                                try {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    if (outStream != null) {
                                        outStream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    callBack.onFailure();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpRpcRequest request, IOException e) {
                        if (callBack != null) {
                            callBack.onFailure();
                        }
                    }
                });
    }

    /**
     * http get请求
     *
     * @param rpcClient
     * @param url
     * @param headers
     * @param callBack
     */
    public static void get(HttpRpcClient rpcClient, final String url, Map<String, String> headers, Map<String, Object> params, final DidiPayHttpCallBack callBack) {
        // Logs the url as given, before query parameters are appended.
        LoggerFactory.getLogger(TAG).info("get url = " + url);
        HttpRpcClient client = rpcClient;
        // Transport failures arrive as IOException and become code "-1" errors; every response,
        // including non-2xx ones, goes to handleResponse.
        client.l(buildGetRequest(url, headers, params))
                .c(new HttpRpc.Callback() {
                    public void onFailure(HttpRpcRequest request, IOException e) {
                        DidiPayHttpManger.dispatchError(DidiPayHttpManger.toHttpError(e), callBack);
                    }

                    public void onSuccess(HttpRpcResponse response) {
                        DidiPayHttpManger.handleResponse(response, callBack);
                    }
                });
    }

    /**
     * http post表单请求
     *
     * @param rpcClient
     * @param url
     * @param headers
     * @param body
     * @param callBack
     */
    public static void postForm(HttpRpcClient rpcClient, final String url, Map<String, String> headers, Map<String, Object> params, Map<String, Object> body, final DidiPayHttpCallBack callBack) {
        LoggerFactory.getLogger(TAG).info("post form url = " + url);
        HttpRpcClient client = rpcClient;
        // Same outcome handling as get; params go to the query string and body to a URL-encoded
        // form body, which is null when body is null or empty.
        client.l(buildFormRequest(url, headers, params, body))
                .c(new HttpRpc.Callback() {
                    public void onFailure(HttpRpcRequest request, IOException e) {
                        DidiPayHttpManger.dispatchError(DidiPayHttpManger.toHttpError(e), callBack);
                    }

                    public void onSuccess(HttpRpcResponse response) {
                        DidiPayHttpManger.handleResponse(response, callBack);
                    }
                });
    }

    /**
     * http post Json请求
     *
     * @param rpcClient
     * @param url
     * @param headers
     * @param body
     * @param callBack
     */
    public static void postJson(HttpRpcClient rpcClient, final String url, Map<String, String> headers, Map<String, Object> params, Object body, final DidiPayHttpCallBack callBack) {
        LoggerFactory.getLogger(TAG).info("post json url = " + url);
        HttpRpcClient client = rpcClient;
        // body is serialized whole by Gson, so it may be any object Gson can handle; a null body
        // yields a null HttpBody.
        client.l(buildJsonRequest(url, headers, params, body))
                .c(new HttpRpc.Callback() {
                    public void onFailure(HttpRpcRequest request, IOException e) {
                        DidiPayHttpManger.dispatchError(DidiPayHttpManger.toHttpError(e), callBack);
                    }

                    public void onSuccess(HttpRpcResponse response) {
                        DidiPayHttpManger.handleResponse(response, callBack);
                    }
                });
    }

    /**
     * Public wrapper over parseResponse; like dispatchError and toHttpError, it lets code holding
     * its own HttpRpc.Callback reuse this class's outcome handling.
     */
    public static void handleResponse(HttpRpcResponse response, DidiPayHttpCallBack callBack) {
        parseResponse(response, callBack);
    }

    public static void dispatchError(DidiPayHttpError httpError, DidiPayHttpCallBack callBack) {
        deliverError(httpError, callBack);
    }

    /**
     * Wraps any exception as a code "-1" error with the default message; the result still has to
     * be passed to dispatchError to reach a callback.
     */
    public static DidiPayHttpError toHttpError(Exception e) {
        return buildExceptionError(e);
    }

    private static HttpRpcRequest buildGetRequest(String url, Map<String, String> headers, Map<String, Object> params) {
        // The first builder call gets the query-extended url, while the second receives the bare
        // url.
        HttpRpcRequest.Builder builder = newRequestBuilder(headers);
        builder.A(appendQuery(url, params))
                .d(url);

        return builder.build();
    }

    private static HttpRpcRequest buildRequest(String url, Map<String, String> headers) {

        HttpRpcRequest.Builder builder = newRequestBuilder(headers);
        // Both builder calls receive the bare url; download passes null headers, so no header
        // entries are added.
        builder.c(url)
                .d(url);

        return builder.build();
    }

    private static HttpRpcRequest buildFormRequest(String url, Map<String, String> headers, Map<String, Object> params, Map<String, Object> body) {

        HttpRpcRequest.Builder builder = newRequestBuilder(headers);
        // A null form body, produced by a null or empty body map, is passed to the builder as is.
        builder.H(appendQuery(url, params), buildFormBody(body))
                .d(url);

        return builder.build();
    }

    private static HttpRpcRequest buildJsonRequest(String url, Map<String, String> headers, Map<String, Object> params, Object body) {

        HttpRpcRequest.Builder builder = newRequestBuilder(headers);
        builder.H(appendQuery(url, params), buildJsonBody(body))
                .d(url);

        return builder.build();
    }

    private static HttpRpcRequest.Builder newRequestBuilder(Map<String, String> headers) {
        // Headers are copied into a fresh HashMap first, so the caller's map is only read; null or
        // empty headers leave the builder with no entries.
        Map<String, String> map = new HashMap<>();
        if (headers != null) {
            if (headers.size() > 0) {
                map.putAll(headers);
            }
        }

        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder();
        if (map.size() > 0) {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.e(key, map.get(key));
            }
        }
        return builder;
    }

    /**
     * 组装域名和参数
     *
     * @param url
     * @param params
     * @return
     */
    private static String appendQuery(String url, Map<String, Object> params) {
        // Values are URL-encoded as in form bodies; keys are left as given. Null url or null
        // params returns url as is.
        if (TextUtils.isEmpty(url) || params == null) {
            // An empty url string is also returned unchanged.
            return url;
        }

        // Parameters follow the map's iteration order; a null value becomes the text "null" via
        // String.valueOf before encoding.
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            builder.append(key).append("=").append(urlEncode(String.valueOf(params.get(key)))).append("&");
        }
        // An empty params map leaves builder empty, so the url comes back unchanged rather than
        // with a bare "?".
        if (builder.length() <= 0) {
            return url;
        }
        // remove last &
        builder.deleteCharAt(builder.length() - 1);
        if (url.contains("?")) {
            if (!url.endsWith("?") && !url.endsWith("&")) { // 域名已有参数，再添加&
                url += "&" + builder.toString();
            } else {
                url += builder.toString();
            }
        } else {
            url += "?" + builder.toString();
        }

        return url;
    }

    /**
     * Returns null for a null or empty map, so the request goes without a form body; keys are
     * written raw and values encoded, e.g. {a:1, b:"x y"} gives "a=1&b=x+y".
     */
    public static HttpBody buildFormBody(Map<String, Object> body) {
        HttpBody httpBody = null;
        if (body != null && body.size() != 0) {
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator = body.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = String.valueOf(body.get(key));
                builder.append(key).append("=").append(urlEncode(value)).append("&");
            }
            // remove last &
            builder.deleteCharAt(builder.length() - 1);

            httpBody = HttpBody.h("application/x-www-form-urlencoded", builder.toString());
        }
        return httpBody;
    }

    /**
     * Serializes body with the shared Gson, which by default leaves out null fields; null input
     * yields a null HttpBody.
     */
    public static HttpBody buildJsonBody(Object body) {
        HttpBody httpBody = null;
        if (null != body) {
            httpBody = HttpBody.h("application/json", gson.toJson(body));
        }
        return httpBody;
    }

    /**
     * Returns an empty result for null or empty input; spaces become "+", and since UTF-8 is a
     * standard charset the catch branch, which returns the input raw, does not run in practice.
     */
    private static String urlEncode(String url) {
        String result = "";
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        try {
            result = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = url;
        }
        return result;
    }

    private static void parseResponse(HttpRpcResponse response, DidiPayHttpCallBack callBack) {
        // A null callback or null response returns without any callback, so the caller hears
        // nothing.
        if ((callBack == null) || (response == null)) {
            return;
        }

        // Only 200 to 299 counts as success; a 404 or 500 yields code "-2" with the default
        // message and no body or exception.
        if ((response.getStatus() >= 200) && (response.getStatus() < 300)) {
            JSONObject result;
            try {
                InputStream inputStream = response.getEntity().getContent();
                StringDeserializer deserializer = new StringDeserializer();
                // The text from the deserializer must parse as a JSON object; an array, empty or
                // non-JSON body throws and becomes a code "-3" error carrying the exception.
                result = new JSONObject(deserializer.a(inputStream));
            } catch (Exception e) {
                deliverParseError(e, callBack);
                return;
            }
            // onSuccess is called after the try, so an exception thrown by the callback is not
            // mistaken for a parse error.
            callBack.onSuccess(result);
        } else {
            DidiPayHttpError httpError = new DidiPayHttpError();
            httpError.code = DidiPayHttpCode.ErrorCode.statusCode;
            httpError.message = DidiPayHttpCode.ErrorMessage.defaultMessage;
            deliverError(httpError, callBack);
        }
    }

    /**
     * Attaches the cause so it appears in the JSON sent to onFailure.
     */
    private static void deliverParseError(Exception e, DidiPayHttpCallBack callBack) {
        final DidiPayHttpError httpError = new DidiPayHttpError();
        httpError.exception = e;
        httpError.code = DidiPayHttpCode.ErrorCode.parseCode;
        httpError.message = DidiPayHttpCode.ErrorMessage.defaultMessage;
        deliverError(httpError, callBack);
    }

    /**
     * The error reaches onFailure as a JSONObject built from Gson's JSON of DidiPayHttpError; null
     * fields are skipped, so a status error holds only code and message, e.g.
     * {"code":"-2","message":...}.
     */
    private static void deliverError(DidiPayHttpError httpError, DidiPayHttpCallBack callBack) {
        if ((callBack == null) || (httpError == null)) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(httpError));
        } catch (JSONException e) {
            deliverParseError(e, callBack);
        }
        callBack.onFailure(jsonObject);
    }

    /**
     * Used for transport failures; the stored exception is later serialized along with code "-1".
     */
    private static DidiPayHttpError buildExceptionError(Exception e) {
        DidiPayHttpError httpError = new DidiPayHttpError();
        httpError.exception = e;
        httpError.code = DidiPayHttpCode.ErrorCode.exceptionCode;
        httpError.message = DidiPayHttpCode.ErrorMessage.defaultMessage;
        return httpError;
    }
}
