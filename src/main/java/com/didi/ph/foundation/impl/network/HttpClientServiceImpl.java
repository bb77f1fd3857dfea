/*
 * Issues asynchronous HTTP calls through OkHttp and reports outcomes through the service's
 * callback types. Each public call derives a short-lived client from the shared httpClient with
 * its own call timeout, builds a request, and enqueues it, so results arrive on OkHttp's callback
 * thread rather than the caller's. GET folds params into the URL query, POST picks a body encoding
 * from the content-type header, upload sends a multipart form, and download hands back raw bytes,
 * which the file variant then writes to disk. Failures map to fixed codes: -100 for a non-2xx
 * status, -101 for a missing body, -102 for an I/O failure and -103 for a failed file write.
 */
package com.didi.ph.foundation.impl.network;

import android.text.TextUtils;

import com.didi.ph.foundation.impl.utils.FilesUtil;
import com.didi.ph.foundation.impl.utils.GsonUtil;
import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.callback.HttpCallback;
import com.didi.ph.foundation.service.callback.HttpResponse;
import com.didi.ph.foundation.service.network.HttpClientService;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HttpClient service implementation on top of OkHttp.
 * 1. Supports GET/POST requests;
 * 2. Supports file download;
 * 3. Supports file upload.
 *
 * The POST body format follows the "content-type" header: form-urlencoded params,
 * URL-encoded JSON for text/plain, plain JSON otherwise.
 */
public class HttpClientServiceImpl implements HttpClientService {
    /**
     * Looked up in the caller's header map in this lower-case form first, then fully upper-cased,
     * so a mixed-case key such as "Content-Type" matches neither and the JSON default applies.
     */
    public static final String CONTENT_TYPE = "content-type";//HTTP header field key for MediaType

    public static final MediaType MEDIA_TYPE_NORMAL_FORM =
            MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
    /**
     * Media type of the file part inside upload bodies; the multipart body itself gets its type
     * from MultipartBody.FORM.
     */
    public static final MediaType MEDIA_TYPE_MULTIPART_FORM =
            MediaType.parse("multipart/form-data;charset=utf-8");
    public static final MediaType MEDIA_TYPE_STREAM =
            MediaType.parse("application/octet-stream");
    public static final MediaType MEDIA_TYPE_TEXT =
            MediaType.parse("text/plain;charset=utf-8");
    /**
     * Default when headers are null or carry no usable content type, so POST bodies are sent as
     * JSON unless the caller says otherwise.
     */
    public static final MediaType MEDIA_TYPE_JSON =
            MediaType.parse("application/json;charset=utf-8");

    /**
     * Base client; every request runs on a copy made with newBuilder, which shares its connection
     * pool and dispatcher and overrides only the call timeout.
     */
    private OkHttpClient httpClient;

    public HttpClientServiceImpl() {
        httpClient = new OkHttpClient.Builder()
                .build();
    }

    @Override
    public void download(String srcUrl, final String dstFilePath, long timeout, final Callback<File> callback) {
        // Reuses the byte download and writes the file only on success; the write runs on OkHttp's
        // callback thread.
        download(srcUrl, timeout, new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                File file = new File(dstFilePath);
                // The boolean from FilesUtil.writeFile decides the outcome; false becomes error
                // -103 with the destination path in the message.
                boolean ret = FilesUtil.writeFile(file.getAbsolutePath(), data);

                if (callback != null) {
                    if (ret) {
                        callback.onSuccess(file);
                    } else {
                        callback.onFail(-103, "failed to write file: " + dstFilePath);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    @Override
    public <T> void request(String url, String httpMethod, long timeout, Map<String, Object> headers,
                            Map<String, Object> params, HttpCallback<T> callback, Type respDataClazz) {
        // An empty url or method returns at once without invoking the callback, so the caller
        // receives no result at all.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(httpMethod)) {
            return;
        }

        // Matching ignores case, so "get" and "Get" both route to get(); any method other than GET
        // or POST falls to the empty default and likewise produces no callback.
        switch (httpMethod.toUpperCase()) {
            case "GET":
                get(url, timeout, headers, params, callback, respDataClazz);
                break;
            case "POST":
                post(url, timeout, headers, params, callback, respDataClazz);
                break;
            default:
        }
    }

    @Override
    public void upload(String url, String filePath, String fileName, long timeout,
                       Map<String, Object> headers, final Callback<String> callback) {
        // Only wraps the path; whether the file exists is not checked at this point.
        File file = new File(filePath);
        upload(url, file, fileName, timeout, headers, callback);
    }

    @Override
    public void download(String url, long timeout, final Callback<byte[]> callback) {
        // callTimeout is in milliseconds and covers the whole call, from connecting to reading the
        // body; in OkHttp a timeout of 0 means no limit.
        OkHttpClient tmpClient = httpClient.newBuilder()
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns immediately, and the callbacks below run later on an OkHttp worker
        // thread.
        tmpClient.newCall(request).enqueue(new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    // -102 covers every transport failure, including timeouts and cancellation,
                    // with the exception text as the message.
                    callback.onFail(-102, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        if (response.body() != null) {
                            // bytes() reads the whole body into memory and closes it, so the full
                            // download is held in memory before being handed over.
                            callback.onSuccess(response.body().bytes());
                        } else {
                            callback.onFail(-101, "response body is null");
                        }
                    }
                } else {
                    // The body of a non-2xx response is never read, so it is closed here; only
                    // -100 is passed on, not the actual status code.
                    response.close();
                    if (callback != null) {
                        callback.onFail(-100, "http response status error!");
                    }
                }
            }
        });
    }

    @Override
    public void upload(String url, File file, String fileName, long timeout,
                       Map<String, Object> headers, final Callback<String> callback) {
        OkHttpClient tmpClient = httpClient.newBuilder()
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(url);
        addHeaders(requestBuilder, headers);
        // The file is posted as a single multipart form part, with fileName as the filename the
        // server sees.
        Request request = requestBuilder.post(createUploadBody(file, fileName))
                .build();

        tmpClient.newCall(request).enqueue(new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFail(-102, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        if (response.body() != null) {
                            // string() reads the whole body as text and closes it; the server's
                            // reply text is the success value.
                            callback.onSuccess(response.body().string());
                        } else {
                            callback.onFail(-101, "response body is null");
                        }
                    }
                } else {
                    response.close();
                    if (callback != null) {
                        callback.onFail(-100, "http response status error!");
                    }
                }
            }
        });
    }

    /**
     * Appends params to the URL as a query string, sends a GET with the given headers, and turns
     * any outcome into an HttpResponse for the callback.
     */
    private <T> void get(String url, long timeout, Map<String, Object> headers,
                         Map<String, Object> params, final HttpCallback<T> callback, final Type respDataClazz) {

        // Reformat url
        String tempUrl = buildUrlWithParams(url, params);

        OkHttpClient tmpClient = httpClient.newBuilder()
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(tempUrl);
        addHeaders(requestBuilder, headers);
        Request request = requestBuilder.build();

        tmpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // Transport failures become an HttpResponse with only error -102 set; status
                    // and header stay unset.
                    callback.onResult(processError(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    // processResponse returns a raw HttpResponse whose data is either parsed into
                    // respDataClazz or left as the body string, so the runtime type of data
                    // depends on the body received.
                    callback.onResult((HttpResponse<T>) processResponse(response, respDataClazz));
                }
            }
        });
    }

    /**
     * Builds the body from params in the encoding that the content-type header selects, then posts
     * it with the same headers and the same response handling as get().
     */
    private <T> void post(String url, long timeout, Map<String, Object> headers,
                          Map<String, Object> params,
                          final HttpCallback<T> callback, final Type respDataClazz) {

        OkHttpClient tmpClient = httpClient.newBuilder()
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        RequestBody body = createPostBody(headers, params);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url);
        addHeaders(requestBuilder, headers);
        Request request = requestBuilder.post(body)
                .build();

        tmpClient.newCall(request).enqueue(new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onResult(processError(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResult((HttpResponse<T>) processResponse(response, respDataClazz));
                }
            }
        });
    }

    /**
     * Each value goes through String.valueOf, so a null value is sent as the text "null" while an
     * empty string is skipped.
     */
    private void addHeaders(Request.Builder requestBuilder, Map<String, Object> headers) {
        if (headers != null) {
            for (String name : headers.keySet()) {
                String value = String.valueOf(headers.get(name));
                if (!TextUtils.isEmpty(value)) {
                    requestBuilder.addHeader(name, value);
                }
            }
        }
    }

    /**
     * Example: url "/p?a=1" with params {b: 2} gives "/p?a=1&b=2"; without a "?" in the url the
     * joiner is "?" instead, and null or empty params leave the url unchanged.
     */
    private String buildUrlWithParams(String url, Map<String, Object> params) {
        StringBuilder tempUrl = new StringBuilder(url);
        String paramStr = encodeEachParam(params);

        if (!TextUtils.isEmpty(paramStr)) {
            if (url.contains("?")) {
                tempUrl.append("&");
            } else {
                tempUrl.append("?");
            }
            tempUrl.append(paramStr);
        }
        return tempUrl.toString();
    }

    private RequestBody createPostBody(Map<String, Object> headers, Map<String, Object> params) {
        RequestBody body;

        MediaType mediaType = getMediaTypeFromHeaders(headers);
        // Matching is by substring of the media type text, so parameters such as charset don't
        // affect which branch is taken.
        if (String.valueOf(mediaType).contains("application/x-www-form-urlencoded")) {
            // Form body: keys and values are URL-encoded and joined as k=v pairs separated by "&".
            body = RequestBody.create(mediaType, encodeEachParam(params));
        } else if (String.valueOf(mediaType).contains("text/plain")) {
            // text/plain: params are serialized to JSON, then the entire JSON string is
            // URL-encoded, e.g. {"a":1} becomes %7B%22a%22%3A1%7D.
            body = RequestBody.create(mediaType, encodeWholeParamsString(params));
        } else {
            // Take it as json by default
            body = RequestBody.create(mediaType, getWholeParamsString(params));
        }

        return body;
    }

    /**
     * Reads the content type from the header map, trying the lower-case key and then the
     * upper-case one; null headers or a missing or empty value fall back to JSON.
     */
    private MediaType getMediaTypeFromHeaders(Map<String, Object> headers) {
        if (headers == null) {
            return MEDIA_TYPE_JSON;
        }

        // MediaType element check
        String mediaType = null;
        if (headers.containsKey(CONTENT_TYPE) && headers.get(CONTENT_TYPE) != null) {
            mediaType = String.valueOf(headers.get(CONTENT_TYPE));
        }
        // Also accept the upper-case field name
        if (TextUtils.isEmpty(mediaType)
                && headers.containsKey(CONTENT_TYPE.toUpperCase())
                && headers.get(CONTENT_TYPE.toUpperCase()) != null) {
            mediaType = String.valueOf(headers.get(CONTENT_TYPE.toUpperCase()));
        }

        // An unparsable value makes MediaType.parse return null, so createPostBody takes its JSON
        // branch with a body that carries no media type.
        return TextUtils.isEmpty(mediaType) ? MEDIA_TYPE_JSON : MediaType.parse(mediaType);
    }

    // Multipart body holding the file as form part "file"
    private RequestBody createUploadBody(File file, String fileName) {
        // MultipartBody.FORM makes the whole body multipart/form-data with a generated boundary.
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName,
                        RequestBody.create(MEDIA_TYPE_MULTIPART_FORM, file))
                .build();
    }

    // Encode for each param: k1=v1&k2=v2...
    private String encodeEachParam(Map<String, Object> params) {
        // Null or empty params yield "", which buildUrlWithParams treats as no query and
        // createPostBody sends as an empty form body.
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        boolean first = true;
        // Pair order follows the map's key iteration, so a HashMap gives no fixed parameter order.
        for (String key : params.keySet()) {
            if (first) {
                first = false;
            } else {
                builder.append("&");
            }

            // A null value is sent as the text "null".
            String value = String.valueOf(params.get(key));
            // URLEncoder turns spaces into "+", e.g. "a b" becomes "a+b"; if encoding throws,
            // whatever was not yet encoded is appended raw.
            try {
                key = URLEncoder.encode(key, "UTF-8");
                value = URLEncoder.encode(value, "UTF-8");
            } catch(Exception e) {
                e.printStackTrace();
            }
            // key=value
            builder.append(key);
            builder.append("=");
            builder.append(value);
        }

        return builder.toString();
    }

    // Encode whole params Json string
    private String encodeWholeParamsString(Map<String, Object> params) {
        // A null result from GsonUtil.toJson becomes "", so the encoded body is never null.
        String tempStr = GsonUtil.toJson(params);
        tempStr = tempStr == null ? "" : tempStr;
        try {
            tempStr = URLEncoder.encode(tempStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tempStr;
    }

    private String getWholeParamsString(Map<String, Object> params) {
        // The JSON text is sent as is, without URL encoding, unlike the text/plain branch.
        String tempStr = GsonUtil.toJson(params);
        tempStr = tempStr == null ? "" : tempStr;
        return tempStr;
    }

    /**
     * Only error is set, so status carries no HTTP code for transport failures.
     */
    private HttpResponse processError(Exception e) {
        HttpResponse resp = new HttpResponse();
        resp.error = new HttpResponse.Error(-102, e.toString());
        return resp;
    }

    private HttpResponse processResponse(Response response, Type clazz) throws IOException {
        HttpResponse resp = new HttpResponse<>();
        // Process header
        Headers respHeaders = response.headers();
        if (respHeaders != null && respHeaders.size() > 0) {
            resp.header = new HashMap<>();
            // Headers.get returns the last value of a repeated name, so only one value per header
            // name is kept in the map.
            for (String key : respHeaders.names()) {
                resp.header.put(key, respHeaders.get(key));
            }
        }
        // Process status
        resp.status = response.code();
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // Process body
                String respString = response.body().string();
                // The body is parsed into clazz only when it is valid JSON and a type was given;
                // otherwise data holds the raw string, e.g. a non-JSON page with status 200 comes
                // back as text.
                if (GsonUtil.isValidJsonString(respString) && clazz != null) {
                    resp.data = GsonUtil.fromJson(respString, clazz);
                } else {
                    resp.data = respString;
                }
            } else {
                resp.error = new HttpResponse.Error(-101, "response body is null!");
            }
        } else {
            // The body of a failed status is discarded unread; callers see the code in status but
            // not the server's error text.
            response.close();
            resp.error = new HttpResponse.Error(-100, "http response status error!");
        }

        return resp;
    }
}
