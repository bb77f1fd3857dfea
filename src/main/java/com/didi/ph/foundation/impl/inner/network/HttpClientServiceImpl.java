/*
 * Adapts an RPC HTTP client to the foundation HTTP service. GET, POST, download and upload each
 * build a per-call client from one shared base client with the caller's timeout, add the caller's
 * headers, and report through callbacks. GET puts URL-encoded params in the query string, while
 * POST encodes them into a body whose format follows the content-type header, JSON by default. GET
 * and POST results become HttpResponse objects holding headers, status and data. Errors use -101
 * when the body can't be read, -102 for transport failures, -103 when a downloaded file can't be
 * written, or else the HTTP status.
 */
package com.didi.ph.foundation.impl.inner.network;

import android.text.TextUtils;

import com.didi.ph.foundation.impl.utils.FilesUtil;
import com.didi.ph.foundation.impl.utils.GsonUtil;
import com.didi.ph.foundation.sdk.FoundationSDK;
import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.callback.HttpCallback;
import com.didi.ph.foundation.service.callback.HttpResponse;
import com.didi.ph.foundation.service.network.HttpClientService;
import com.didi.ph.serviceloader.ServicePriority;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.MultipartBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ServicePriority(1)
public class HttpClientServiceImpl implements HttpClientService {

    /**
     * Header maps are checked only under this exact lowercase key and its all-uppercase form.
     */
    public static final String CONTENT_TYPE = "content-type";
    public static final MimeType MEDIA_TYPE_NORMAL_FORM = MimeType.f("application/x-www-form-urlencoded;charset=utf-8");
    /**
     * Body type used when the headers give no content-type.
     */
    public static final MimeType MIME_TYPE_JSON = MimeType.f("application/json;charset=utf-8");

    /**
     * Built once per instance; each request derives its own client from it so that request's
     * timeout applies.
     */
    private RpcClient<HttpRpcRequest, HttpRpcResponse> mRpcClient;

    /**
     * Reads the context from FoundationSDK, so the SDK must already hold one when this service is
     * constructed.
     */
    public HttpClientServiceImpl() {
        mRpcClient = new RpcServiceFactory(FoundationSDK.getContext())
                .b("https")
                .newBuilder()
                .build();
    }

    @Override
    public <T> void request(String requestUrl, String method, long timeoutMs, Map<String, Object> headers, Map<String, Object> params, HttpCallback<T> callback, Type dataType) {
        // An empty URL or method returns without ever calling the callback.
        if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(method)) {
            return;
        }

        // The method matches case-insensitively; any method other than GET or POST is silently
        // dropped and the callback never fires.
        switch (method.toUpperCase()) {
            case "GET":
                get(requestUrl, timeoutMs, headers, params, callback, dataType);
                break;
            case "POST":
                post(requestUrl, timeoutMs, headers, params, callback, dataType);
                break;
        }
    }

    @Override
    public void download(String requestUrl, final String dstFilePath, long timeoutMs, final Callback<File> callback) {
        download(requestUrl, timeoutMs, new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                File file = new File(dstFilePath);
                boolean isSuccess = FilesUtil.writeFile(file.getAbsolutePath(), data);
                if (callback != null) {
                    if (isSuccess) {
                        callback.onSuccess(file);
                    } else {
                        callback.onFail(-103, "failed to write file: " + dstFilePath);
                    }
                }
            }

            @Override
            public void onFail(int errNo, String errInfo) {
                if (callback != null) {
                    callback.onFail(errNo, errInfo);
                }
            }
        });
    }

    @Override
    public void upload(String requestUrl, String filePath, String fileName, long timeoutMs, Map<String, Object> headers, Callback<String> callback) {
        upload(requestUrl, new File(filePath), fileName,  timeoutMs, headers, callback);
    }

    /**
     * GET sends no body, so params travel only in the query string.
     */
    private <T> void get(String requestUrl, long timeoutMs, Map<String, Object> headers, Map<String, Object> params, final HttpCallback<T> callback, final Type dataType) {
        final String urlWithParams = buildUrlWithParams(requestUrl, params);

        // The same timeoutMs is passed to all three builder settings.
        RpcClient<HttpRpcRequest, HttpRpcResponse> rpcClient = mRpcClient.newBuilder().a(timeoutMs).m(timeoutMs).n(timeoutMs).build();
        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder().A(urlWithParams);
        addHeaders(builder, headers);

        rpcClient.l(builder.build()).a(new HttpRpc.Callback() {
            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                if (callback != null) {
                    // Transport failures become an HttpResponse carrying error -102.
                    callback.onResult(processError(e));
                }
            }

            @Override
            public void onSuccess(HttpRpcResponse response) {
                if (callback != null) {
                    callback.onResult(processResponse(response, dataType));
                }
            }
        });
    }

    /**
     * The headers map serves twice, as request headers and to pick the body encoding in
     * createPostBody.
     */
    private <T> void post(String requestUrl, long timeoutMs, Map<String, Object> headers, Map<String, Object> params, final HttpCallback<T> callback, final Type dataType) {
        RpcClient<HttpRpcRequest, HttpRpcResponse> rpcClient = mRpcClient.newBuilder().a(timeoutMs).m(timeoutMs).n(timeoutMs).build();
        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder().c(requestUrl);
        addHeaders(builder, headers);

        rpcClient.l(builder.G(createPostBody(headers, params)).build()).a(new HttpRpc.Callback() {
            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                if (callback != null) {
                    callback.onResult(processError(e));
                }
            }

            @Override
            public void onSuccess(HttpRpcResponse response) {
                if (callback != null) {
                    callback.onResult(processResponse(response, dataType));
                }
            }
        });
    }

    @Override
    public void download(String requestUrl, long timeoutMs, final Callback<byte[]> callback) {
        RpcClient<HttpRpcRequest, HttpRpcResponse> rpcClient = mRpcClient.newBuilder().a(timeoutMs).m(timeoutMs).n(timeoutMs).build();
        HttpRpcRequest request = new HttpRpcRequest.Builder().c(requestUrl).build();

        rpcClient.l(request).a(new HttpRpc.Callback() {
            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                if (callback != null) {
                    callback.onFail(-102, e.toString());
                }
            }

            @Override
            public void onSuccess(HttpRpcResponse response) {
                // A failed response reports its HTTP status as the error number, with the
                // response's message text.
                if (!response.a()) {
                    if (callback != null) {
                        callback.onFail(response.getStatus(), response.k());
                    }
                    return;
                }

                if (callback != null) {
                    try {
                        InputStream is = response.getEntity().getContent();
                        ByteArrayDeserializer deserializer = new ByteArrayDeserializer();
                        byte[] data = deserializer.a(is);

                        callback.onSuccess(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body that can't be read reports -101.
                        callback.onFail(-101, e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void upload(String requestUrl, File file, String filedName, long timeoutMs, Map<String, Object> headers, final Callback<String> callback) {
        RpcClient<HttpRpcRequest, HttpRpcResponse> rpcClient = mRpcClient.newBuilder().a(timeoutMs).m(timeoutMs).n(timeoutMs).build();
        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder().c(requestUrl);
        addHeaders(builder, headers);

        rpcClient.l(builder.I(createUploadBody(file, filedName)).build()).a(new HttpRpc.Callback() {
            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                if (callback != null) {
                    callback.onFail(-102, e.toString());
                }
            }

            @Override
            public void onSuccess(HttpRpcResponse response) {
                if (!response.a()) {
                    if (callback != null) {
                        callback.onFail(response.getStatus(), response.k());
                    }
                    return;
                }

                if (callback != null) {
                    try {
                        InputStream is = response.getEntity().getContent();
                        StringDeserializer deserializer = new StringDeserializer();
                        String rspStr = deserializer.a(is);

                        callback.onSuccess(rspStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onFail(-101, e.toString());
                    }
                }
            }
        });
    }

    private HttpBody createUploadBody(File file, String fieldName) {
        return new MultipartBody.Builder().f(fieldName, file).n();
    }

    /**
     * Builds the caller's result. Headers are copied first, then status, then either an error or
     * the parsed body.
     */
    private HttpResponse processResponse(HttpRpcResponse response, Type dataType) {
        HttpResponse ret = new HttpResponse<>();

        // http header
        List<HttpHeader> httpHeaders = response.getHeaders();

        // The header map stays null when the response has none; with repeated header names the
        // last value wins.
        if (httpHeaders != null && httpHeaders.size() > 0) {
            ret.header = new HashMap<>();
            for (HttpHeader httpHeader : httpHeaders) {
                ret.header.put(httpHeader.getName(), httpHeader.getValue());
            }
        }

        // Status is set before the success check, so error results still carry it.
        ret.status = response.getStatus();

        // HTTP层面异常
        if (!response.a()) {
            ret.error = new HttpResponse.Error(response.getStatus(), response.k());

            return ret;
        }

        // HTTP层面成功
        String responseJsonStr;
        try {
            InputStream is = response.getEntity().getContent();
            StringDeserializer deserializer = new StringDeserializer();
            responseJsonStr = deserializer.a(is);
        } catch (IOException e) {
            e.printStackTrace();
            ret.error = new HttpResponse.Error(-101, e.toString());

            return ret;
        }

        // 数据组装并返回
        if (GsonUtil.isValidJsonString(responseJsonStr) && dataType != null) {
            ret.data = GsonUtil.fromJson(responseJsonStr, dataType);
        } else {
            ret.data = responseJsonStr;
        }

        return ret;
    }

    private HttpResponse processError(Exception e) {
        HttpResponse ret = new HttpResponse<>();
        ret.error = new HttpResponse.Error(-102, e.toString());
        return ret;
    }

    private String buildUrlWithParams(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        String urlParams = encodeEachParam(params);

        if (!TextUtils.isEmpty(urlParams)) {
            if (url.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }

            sb.append(urlParams);
        }

        return sb.toString();
    }

    /**
     * Looks for the lowercase key first and falls back to "CONTENT-TYPE"; a null map, a missing
     * key or an empty value all yield the JSON type.
     */
    private MimeType getMimeTypeFromHeaders(Map<String, Object> headers) {
        if (headers == null) {
            return MIME_TYPE_JSON;
        }

        String contentType = null;

        if (headers.containsKey(CONTENT_TYPE) && headers.get(CONTENT_TYPE) != null) {
            contentType = String.valueOf(headers.get(CONTENT_TYPE));
        }

        if (TextUtils.isEmpty(contentType) && headers.containsKey(CONTENT_TYPE.toUpperCase()) && headers.get(CONTENT_TYPE.toUpperCase()) != null) {
            contentType = String.valueOf(headers.get(CONTENT_TYPE.toUpperCase()));
        }

        if (TextUtils.isEmpty(contentType)) {
            return MIME_TYPE_JSON;
        }

        return MimeType.f(contentType);
    }

    /**
     * Form types get key=value pairs, so {a: "1", b: "x"} becomes "a=1&b=x". Text/plain gets the
     * params' JSON text URL-encoded as one string. Every other type gets the raw JSON.
     */
    private HttpBody createPostBody(Map<String, Object> headers, Map<String, Object> params) {
        MimeType mineType = getMimeTypeFromHeaders(headers);

        if (String.valueOf(mineType).contains("application/x-www-form-urlencoded")) {
            return HttpBody.c(mineType, encodeEachParam(params));
        } else if (String.valueOf(mineType).contains("text/plain")) {
            return HttpBody.c(mineType, encodeWholeParamsString(params));
        }

        return HttpBody.c(mineType, getWholeParamsString(params));
    }

    /**
     * A null serialization result becomes an empty body.
     */
    private String getWholeParamsString(Map<String, Object> params) {
        String ret = GsonUtil.toJson(params);

        return ret == null ? "" : ret;
    }

    private String encodeWholeParamsString(Map<String, Object> params) {
        String ret = GsonUtil.toJson(params);
        if (ret == null) {
            ret = "";
        }

        try {
            ret = URLEncoder.encode(ret, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Pairs follow the map's key iteration order, each name and value URL-encoded in UTF-8. A null
     * value is sent as the text "null", and if encoding throws, the unencoded text is used.
     */
    private String encodeEachParam(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        boolean bFirst = true;
        for (String key : params.keySet()) {
            if (bFirst) {
                bFirst = false;
            } else {
                sb.append("&");
            }

            String name = key;
            String value = String.valueOf(params.get(key));

            try {
                name = URLEncoder.encode(name, "UTF-8");
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            sb.append(name);
            sb.append("=");
            sb.append(value);
        }

        return sb.toString();
    }

    /**
     * Values are turned into strings, and pairs whose string is empty are skipped.
     */
    private void addHeaders(HttpRpcRequest.Builder builder, Map<String, Object> headers) {
        if (headers == null) {
            return;
        }

        for (String key : headers.keySet()) {
            String value = String.valueOf(headers.get(key));

            if (TextUtils.isEmpty(value)) {
                continue;
            }

            builder.e(key, value);
        }
    }
}
