/*
 * Builds, signs and sends HTTP requests for a client set up through the nested Builder, then turns
 * JSON replies into typed results for a listener. Most public post, get and upload calls funnel
 * into createParameters, which snapshots the body, api, token, location and response type into a
 * RequestParameters. JSON requests are built and sent on a single-thread executor, while uploads
 * are built on the caller's thread. Each request's query comes from a KOPBuilder seeded with the
 * app secret and filled with client-wide fields, the body's fields and a fresh KopDS, which is
 * also encoded and given to the request builder under the kopds key. initRpcClient must run after
 * every configuration field is final, since it reads scheme, timeout and sslSocketFactory only
 * once.
 */
package com.didichuxing.kop;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.http.MultipartBody;
import com.didichuxing.foundation.net.http.SimpleHttpHeader;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.kop.encoding.KOPBuilder;
import com.didichuxing.kop.encoding.KOPDSUtil;
import com.didichuxing.kop.encoding.KopDS;
import com.didichuxing.kop.listener.IHttpListener;
import com.didichuxing.kop.utils.LogUtil;
import com.didichuxing.kop.utils.Utils;
import com.didichuxing.kop.utils.gson.KopGsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.lang3.reflect.TypeUtils;

/**
 * Client that sends signed KOP requests through the rpc http layer.
 */
public class KopClient implements IKop {
    private static final String TAG = "KopClient";

    /**
     * Header name carrying the caller's request id; buildHeaders adds it only when a non-empty rid
     * was passed.
     */
    private static final String RID_HEADER = "didi-header-rid";
    /**
     * Sent as the osType parameter on every signed request.
     */
    private static final String OS_TYPE = "2";

    // ==== fields ====
    private Context context;
    /**
     * Default timeout, passed three times to the rpc builder in initRpcClient; the Builder
     * replaces it only with a positive value.
     */
    private long timeout = 10000L;
    /**
     * Read only in initRpcClient, so it must be final before that call.
     */
    private String scheme = "https";
    /**
     * Prefix of each signed request URL: buildJsonRequest and buildUploadRequest append
     * buildQuery's output directly to it, with no separator added here.
     */
    private String host;
    /**
     * A single worker thread, so JSON requests are built and dispatched in submission order; after
     * destroy, executeAsync drops new requests.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Stays null until initRpcClient runs; every send path checks it and does nothing while it is
     * null.
     */
    private RpcClient<HttpRpcRequest, HttpRpcResponse> httpImpl;

    private String appKey;
    private String appSecret;
    /**
     * Copied into each RequestParameters when it is created, so setLocation affects only requests
     * made afterwards.
     */
    private double longitude;
    private double latitude;
    /**
     * Optional; when set, userId and userRole are added to the signed parameters of requests that
     * carry a token.
     */
    private ParamsGetter paramsGetter;
    /**
     * Optional; its map is appended to every signed request's headers after the fixed ones.
     */
    private HeaderGetter headerGetter;
    /**
     * Made in the constructor and possibly replaced by the Builder before initRpcClient reads it.
     */
    private SSLSocketFactory sslSocketFactory;

    /**
     * lang, ssoAppId and subAuthType are sent only when non-empty.
     */
    private String lang;
    /**
     * Always sent as the ttid parameter; the Builder replaces this default only with a non-empty
     * value.
     */
    private String ttid = "-1";
    private String ssoAppId;
    private String subAuthType;

    /**
     * Prefer creating
     * {@link KopClient} by {@link Builder}.
     */
    @Deprecated
    public static IKop create(Context context, String host, String appKey, String appSecret) {
        // Both credentials must be non-empty; host is not checked here, unlike in Builder.build2.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            throw new IllegalArgumentException("Invalid kop parameters");
        }

        KopClient client = new KopClient(context, host, appKey, appSecret);
        // The client can send nothing until initRpcClient has built httpImpl.
        client.initRpcClient();
        return client;
    }

    private KopClient(Context context, String host, String appKey, String appSecret) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.host = host;
        // Made before the Builder may override it; if the SSLContext setup fails, this stays null.
        sslSocketFactory = createSslSocketFactory();
    }

    /**
     * Builds httpImpl from the current scheme, timeout and SSL factory; later changes to those
     * fields are not picked up.
     */
    private void initRpcClient() {
        RpcServiceFactory factory = new RpcServiceFactory(context);
        httpImpl = factory.b(scheme).newBuilder()
                .a(timeout)
                .m(timeout)
                .n(timeout)
                .l(sslSocketFactory)
                .build();
    }

    @Override
    public void destroy() {
        // Tasks already submitted still run after shutdown. Uploads, getBytes and putFile bypass
        // the executor and keep working.
        if (!executor.isShutdown()) {
            executor.shutdown();
        }
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public <B, N> void getWithClass(B body, String url, String token, IHttpListener<N> listener,
                                    Class<N> dataClass) {
        // apiVersion is null here, so createParameters keeps the default version.
        postWithClass(body, url, token, listener, dataClass, null);
    }

    @Override
    public <B, N> void getWithType(B body, String url, IHttpListener<N> listener, Type type) {
        // token and apiVersion are null, so no token parameters are added and the default version
        // is kept.
        post(body, url, null, listener, type);
    }

    @Override
    public void getBytes(String url, final IHttpListener<byte[]> listener) {
        // The builder receives only url; no signed query, headers or kopds are added to this
        // request.
        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder().A(url);

        // With no httpImpl or an empty url the call returns silently, and the listener is never
        // invoked.
        if (httpImpl != null && !TextUtils.isEmpty(url)) {
            httpImpl.l(builder.build()).a(new HttpRpc.Callback() {

                @Override
                public void onFailure(HttpRpcRequest rpcRequest, IOException e) {
                    // Failures map to code -1000 with the exception message; a null exception
                    // suppresses the callback entirely.
                    if (listener != null && e != null) {
                        listener.onFailure(new ErrorBean<byte[]>(url, -1000, e.getMessage()));
                    }
                }

                @Override
                public void onSuccess(HttpRpcResponse response) {
                    if (listener != null) {
                        // onSuccess may receive null when reading the body fails, since
                        // readResponseBytes returns null on any error.
                        listener.onSuccess(readResponseBytes(response));
                    }
                }
            });
        }
    }

    @Override
    public void putFile(final String url, File file, final IHttpListener<byte[]> listener) {
        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder();
        // Built with HttpMethod.PUT and the file; unlike signed requests, no query, headers or
        // kopds are added.
        builder.c(url).L(HttpMethod.PUT, HttpBody.b(MimeType.i, file));

        // Same guard as getBytes: no request and no callback when httpImpl is null or url is
        // empty.
        if (httpImpl != null && !TextUtils.isEmpty(url)) {
            httpImpl.l(builder.build()).a(new HttpRpc.Callback() {

                @Override
                public void onFailure(HttpRpcRequest rpcRequest, IOException e) {
                    if (listener != null && e != null) {
                        listener.onFailure(new ErrorBean<byte[]>(url, -1000, e.getMessage()));
                    }
                }

                @Override
                public void onSuccess(HttpRpcResponse response) {
                    if (listener != null) {
                        // As in getBytes, a failed read reaches onSuccess as null.
                        listener.onSuccess(readResponseBytes(response));
                    }
                }
            });
        }
    }

    @Override
    public <B, N> void postWithClassAndToken(B body, String api, String token, IHttpListener<N> listener,
                                             Class<N> responseClass, String apiVersion, String rid) {
        // responseClass is set and type is null, so handleResponse decodes data with the class
        // while createParameters supplies ResponseBean<Void> as responseType.
        enqueueRequest(body, api, token, apiVersion, rid, listener, null, responseClass);
    }

    @Override
    public <B, N> void postWithType(B body, String api, String token, IHttpListener<N> listener, Type type,
                                    String apiVersion) {
        // rid is null, so no didi-header-rid header is sent.
        postWithToken(body, api, token, listener, type, apiVersion, null);
    }

    @Override
    public <B, N> void postWithToken(B body, String api, String token, IHttpListener<N> listener,
                                     Type type, String apiVersion, String rid) {
        // Type path: handleResponse parses the whole reply with type and leaves responseClass
        // null.
        enqueueRequest(body, api, token, apiVersion, rid, listener, type, null);
    }

    @Override
    public <B, N> void post(B body, String api, String token, IHttpListener<N> listener, Type type) {
        postWithType(body, api, token, listener, type, null);
    }

    @Override
    public <B, N> void get2(B body, String url, IHttpListener<N> listener, Class<N> dataClass) {
        // Forwards with a null token, so no token, userId or userRole parameters are added.
        getWithClass(body, url, null, listener, dataClass);
    }

    @Override
    public <B, N> void postWithClass(B body, String api, String token, IHttpListener<N> listener,
                                     Class<N> responseClass, String apiVersion) {
        postWithClassAndToken(body, api, token, listener, responseClass, apiVersion, null);
    }

    @Override
    public <B, N> void uploadWithClass(B body, String api, String token, IHttpListener<N> listener,
                                       Class<N> responseClass, String apiVersion, String rid, String partName, File file) {
        // Class and type are chosen the same way as for posts, but the request is multipart.
        uploadWithFile(body, api, token, apiVersion, rid, partName, file, listener, null, responseClass);
    }

    @Override
    public <B, N> void upload(B body, String api, String token, IHttpListener<N> listener, Type type,
                              String apiVersion, String rid, String partName, File file) {
        uploadWithFile(body, api, token, apiVersion, rid, partName, file, listener, type, null);
    }

    private <B, N> void uploadWithFile(B body, String api, String token, String apiVersion, String rid, String partName
            , File file, IHttpListener<N> listener, Type type, Class<N> responseClass) {
        // A null or missing file ends the call without notifying the listener.
        if (file == null || !file.exists()) {
            return;
        }
        RequestParameters<B, N> parameters = createParameters(body, api, token, apiVersion, rid, listener, type, responseClass);
        // Unlike enqueueRequest, the multipart request is built and sent on the caller's thread,
        // not on the executor.
        execute(parameters, buildUploadRequest(body, parameters, partName, file));
    }

    private <B, N> void enqueueRequest(B body, String api, String token, String apiVersion, String rid,
                                       IHttpListener<N> listener, Type type, Class<N> responseClass) {
        RequestParameters<B, N> parameters = createParameters(body, api, token, apiVersion, rid, listener, type, responseClass);

        executeAsync(parameters);
    }

    private <B, N> void executeAsync(@NonNull final RequestParameters<B, N> parameters) {
        // After destroy, the request is dropped with no listener callback.
        if (executor == null || executor.isShutdown()) {
            return;
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Building happens inside the task, so the timestamp placed in the signed query is
                // taken when the worker runs it, not when the request was enqueued.
                HttpRpcRequest httpRpcRequest = buildJsonRequest(parameters);
                execute(parameters, httpRpcRequest);
            }
        });
    }

    private <B, N> void execute(@NonNull final RequestParameters<B, N> parameters,
                                HttpRpcRequest httpRpcRequest) {
        // Records the send time on the shared parameters object just before dispatch.
        parameters.startTime = System.currentTimeMillis();

        // 通过 rpc 方式进行 http 请求
        if (httpImpl != null) {
            // Without httpImpl the request is silently dropped; otherwise the callback built from
            // parameters receives the outcome.
            httpImpl.l(httpRpcRequest).a(createCallback(parameters));
        }
    }

    private static <T, K> Rpc.Callback<HttpRpcRequest, HttpRpcResponse>
    createCallback(@NonNull final RequestParameters<T, K> parameters) {
        return new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onFailure(HttpRpcRequest rpcRequest, IOException e) {
                // The listener hears of a transport failure only when both request and exception
                // are non-null, and it gets code -1000 with the api name.
                if (parameters.listener != null && rpcRequest != null && e != null) {
                    parameters.listener.onFailure(new ErrorBean<K>(parameters.api, -1000, e.getMessage()));
                }
            }

            @Override
            public void onSuccess(HttpRpcResponse response) {
                byte[] bytes = readResponseBytes(response);

                if (bytes != null) {
                    // Bytes are decoded with the platform default charset. Null bytes from a
                    // failed read are reported to the listener as a failure.
                    handleResponse(new String(bytes), parameters);
                } else if (parameters.listener != null) {
                    parameters.listener.onFailure(new ErrorBean<K>(parameters.api, -1000, "read response error"));
                }
            }
        };
    }

    /**
     * Hands Utils.readBytes the entity stream and a new 512-byte array; any exception, including
     * one from a null entity, is logged and null is returned.
     */
    private static byte[] readResponseBytes(HttpRpcResponse response) {
        try {
            InputStream inputStream = response.getEntity().getContent();
            byte[] data = new byte[512];

            return Utils.readBytes(inputStream, data);
        } catch (IOException e) {
            LogUtil.error(TAG, "[retrieveResponse] io error", e);
        } catch (Exception e) {
            LogUtil.error(TAG, "[retrieveResponse] error when parse response", e);
        }

        return null;
    }

    /**
     * Serialises the body with the shared Gson, then URL-encodes the JSON as UTF-8, e.g. {"a":1}
     * becomes %7B%22a%22%3A1%7D. A null body or any failure gives an empty string.
     */
    private static <T, K> String buildBody(@NonNull RequestParameters<T, K> parameters) {
        T body = parameters.body;
        if (body != null) {
            Gson gson = KopGsonUtil.getGson();
            try {
                return URLEncoder.encode(gson.toJson(body), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.error(TAG, "[buildBody] unsupported encoding", e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Value signed for the file part, e.g. a 2048-byte file gives b[2048], and a null or missing
     * file gives b[0].
     */
    private String fileSizeTag(File file) {
        if (file == null || !file.exists()) {
            return "b[0]";
        } else {
            return "b[" + file.length() + "]";
        }
    }

    /**
     * The file's size tag, not its content, joins the signed parameters under partName, while the
     * body's fields also go in as text parts.
     */
    private <T, K> HttpRpcRequest buildUploadRequest(T body, RequestParameters<T, K> parameters, String partName, File file) {
        String url, kopds;

        Map<String, String> uploadParams = new HashMap<String, String>();
        uploadParams.put(partName, fileSizeTag(file));
        // One fresh KopDS per request; the same instance is added to the signed parameters and
        // encoded for kopds, so the two agree.
        KopDS kopDS = KOPDSUtil.create(context);
        KOPBuilder kopBuilder = buildKopBuilderWithParams(context, parameters, uploadParams, kopDS);
        url = this.host + kopBuilder.buildQuery();
        kopds = KOPDSUtil.encode(kopDS);

        // Each entry of the body's string map becomes a text part alongside the file part.
        Map<String, String> texts = KOPBuilder.toStringMap(body);

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.f(partName, file);

        for (String key : texts.keySet()) {
            multipartBuilder.j(key, texts.get(key));
        }

        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder();
        builder.e("kopds", kopds).g(buildHeaders(parameters)).H(url, multipartBuilder.n());
        // Only a non-empty parameters.url is passed on; createParameters leaves it null.
        if (!TextUtils.isEmpty(parameters.url)) {
            builder.d(parameters.url);
        }

        return builder.build();
    }

    /**
     * Signs like an upload but without upload parameters; the body is buildBody's URL-encoded JSON
     * paired with application/json.
     */
    private <T, K> HttpRpcRequest buildJsonRequest(RequestParameters<T, K> parameters) {
        KopDS kopDS = KOPDSUtil.create(context);
        KOPBuilder kopBuilder = buildKopBuilder(context, parameters, kopDS);
        String url = this.host + kopBuilder.buildQuery();
        String kopds = KOPDSUtil.encode(kopDS);

        HttpBody requestBody = HttpBody.h("application/json", buildBody(parameters));

        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder();
        builder.e("kopds", kopds).g(buildHeaders(parameters)).H(url, requestBody);
        if (!TextUtils.isEmpty(parameters.url)) {
            builder.d(parameters.url);
        }

        return builder.build();
    }

    /**
     * Snapshots the call's inputs and the current location into a new RequestParameters for use on
     * the worker thread and in the callback.
     */
    private <B, K> RequestParameters<B, K> createParameters(B body, String api, String token, String apiVersion,
                                                            String rid, IHttpListener<K> listener, Type type, Class<K> responseClass) {
        RequestParameters<B, K> parameters = new RequestParameters<B, K>();
        parameters.body = body;
        parameters.api = api;
        parameters.listener = listener;
        parameters.latitude = latitude;
        parameters.longitude = longitude;
        // A null or empty token turns off the token, userId and userRole parameters in
        // buildKopBuilderWithParams.
        parameters.needsToken = !TextUtils.isEmpty(token);
        parameters.token = token;
        parameters.requestId = rid;
        parameters.responseClass = responseClass;
        // With no type, responseType becomes ResponseBean<Void>; handleResponse's empty-data
        // fallback then finds Void has no public constructor and leaves data null.
        if (type == null) {
            type = new TypeToken<ResponseBean<Void>>() {
            }.getType();
        }
        parameters.responseType = type;
        // Blank versions keep the 1.0.0 default from RequestParameters.
        if (!TextUtils.isEmpty(apiVersion)) {
            parameters.apiVersion = apiVersion;
        }
        return parameters;
    }

    /**
     * Code 200 goes to onSuccess with data; any other code goes to onFailure carrying code, msg
     * and data; unparsable text goes to onFailure with code 0 and ParseError. An empty string
     * returns with no callback.
     */
    private static <T, K> void handleResponse(String string, @NonNull RequestParameters<T, K> parameters) {
        if (TextUtils.isEmpty(string)) {
            return;
        }

        Gson gson = KopGsonUtil.getGson();
        ResponseBean<K> bean = null;
        if (parameters.responseClass == null) {
            try {
                // responseType describes the whole envelope, including the data type.
                bean = gson.fromJson(string, parameters.responseType);
            } catch (Exception e) {
                LogUtil.error(TAG, "[onHttpSuccess] error when parsing response", e);
            }
        } else {
            // K is a type variable here, so Gson cannot resolve data's type from this token; data
            // is re-read from the envelope's JSON tree with responseClass.
            Type type = new TypeToken<ResponseBean<K>>() {
            }.getType();
            try {
                bean = gson.fromJson(string, type);
                JsonElement element = gson.toJsonTree(bean);
                if (element.isJsonObject()) {
                    JsonElement dataElement =
                            element.getAsJsonObject().get("data");
                    bean.data = gson.fromJson(dataElement
                            , parameters.responseClass);
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "[onHttpSuccess] error when parsing response", e);
                // Errors here, and a null bean from the first parse, both end in the ParseError
                // branch below.
                bean = null;
            }
        }

        if (bean != null) {
            // Trace: for responseType ResponseBean<Foo> with null data, Foo is created through
            // newInstance if it has any public constructor; any failure, such as no public no-arg
            // constructor, is swallowed and data stays null.
            if (bean.data == null) {
                // Fall back to an empty instance of the declared data type
                try {
                    ParameterizedType parameterizedType = (ParameterizedType) parameters.responseType;
                    Class<?> data = null;
                    if (parameterizedType.getActualTypeArguments()[0] instanceof Class) {
                        data = (Class<?>) parameterizedType.getActualTypeArguments()[0];
                    } else {
                        // Non-class arguments such as a parameterized type are turned into a name
                        // by TypeUtils.toString and loaded with Class.forName; a generic name like
                        // java.util.List<java.lang.String> fails to load, so data stays null.
                        data = Class.forName(TypeUtils.toString(parameterizedType.getActualTypeArguments()[0]));
                    }
                    if (data.getConstructors().length > 0) {
                        bean.data = (K) data.newInstance();
                    }
                } catch (Throwable e) {

                }
            }
            // Only envelope code 200 counts as success; the HTTP status is not checked here.
            if (bean.code == 200) {
                if (parameters.listener != null) {
                    parameters.listener.onSuccess(bean.data);
                }
            } else {
                if (parameters.listener != null) {
                    ErrorBean<K> error = new ErrorBean<K>(parameters.api, bean.code, bean.msg);
                    error.data = bean.data;
                    parameters.listener.onFailure(error);
                }
            }
        } else {
            if (parameters.listener != null) {
                // Code 0 marks a parse failure, apart from the -1000 used for transport and read
                // errors.
                parameters.listener.onFailure(new ErrorBean<K>(parameters.api, 0, "ParseError"));
            }
        }
    }

    /**
     * Fixed Cache-Control and Accept headers come first, then the optional request id, then the
     * getter's headers; a repeated name is added as an extra entry.
     */
    private <T, K> HttpHeader[] buildHeaders(RequestParameters<T, K> parameters) {
        List<HttpHeader> headers = new ArrayList<HttpHeader>();
        headers.add(new SimpleHttpHeader("Cache-Control", "no-cache"));
        headers.add(new SimpleHttpHeader("Accept", "*/*"));

        // http 请求头中添加 didi-header-rid
        if (parameters != null && !TextUtils.isEmpty(parameters.requestId)) {
            headers.add(new SimpleHttpHeader(RID_HEADER, parameters.requestId));
        }

        // 请求头中添加 header
        if (headerGetter != null) {
            // getHeaders is called for each request, so its values may differ from one request to
            // the next.
            Map<String, String> params = headerGetter.getHeaders();
            for (String key : params.keySet()) {
                String value = params.get(key);
                headers.add(new SimpleHttpHeader(key, value));
            }
        }

        return headers.toArray(new HttpHeader[0]);
    }

    private <T, K> KOPBuilder
    buildKopBuilder(Context context, @NonNull RequestParameters<T, K> parameters, KopDS kopDS) {
        return buildKopBuilderWithParams(context, parameters, null, kopDS);
    }

    /**
     * Parameters go in this order: identity and device fields, optional client-wide fields, token
     * fields, the body's fields, the KopDS fields and the upload parameters.
     */
    private <T, K> KOPBuilder
    buildKopBuilderWithParams(Context context, @NonNull RequestParameters<T, K> parameters,
                              @Nullable Map<String, String> uploadParams,
                              KopDS kopDS) {
        KOPBuilder builder = new KOPBuilder(appSecret);

        builder.put("api", parameters.api);
        builder.put("apiVersion", parameters.apiVersion);
        builder.put("appKey", appKey);
        builder.put("appVersion", Utils.getAppVersion(context));
        // Taken at build time, so a request built later carries a later value.
        builder.put("timestamp", String.valueOf(System.currentTimeMillis()));
        builder.put("osType", OS_TYPE);
        builder.put("osVersion", Build.VERSION.RELEASE);
        // Spaces become underscores, e.g. a model "ab cd" is sent as ab_cd.
        builder.put("mobileType", Build.MODEL.replace(" ", "_"));
        builder.put("ttid", ttid);
        if (!TextUtils.isEmpty(lang)) {
            builder.put("lang", lang);
        }
        if (!TextUtils.isEmpty(ssoAppId)) {
            builder.put("ssoAppId", ssoAppId);
        }
        if (!TextUtils.isEmpty(subAuthType)) {
            builder.put("subAuthType", subAuthType);
        }

        // Only a tokened request adds token, userId and userRole.
        if (parameters.needsToken && !TextUtils.isEmpty(parameters.token)) {
            builder.put("token", parameters.token);

            if (paramsGetter != null) {
                // String.valueOf turns a null userId into the text null.
                builder.put("userId", String.valueOf(paramsGetter.getUserId()));
                builder.put("userRole", String.valueOf(paramsGetter.getUserRole()));
            }
        }
        builder.addParams(parameters.body);
        builder.addParams(kopDS);

        if (uploadParams != null && !uploadParams.isEmpty()) {
            for (String key : uploadParams.keySet()) {
                builder.put(key, uploadParams.get(key));
            }
        }
        return builder;
    }

    /**
     * Returns null when TLS is unavailable or init fails; the error is printed and construction
     * continues.
     */
    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers select the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return sslSocketFactory;
    }

    /**
     * Return a {@link Builder} that is used to build a
     * {@link KopClient} object.
     */
    @Override
    public Builder newBuilder() {
        // The returned Builder carries only this client's context; keys, host and every other
        // setting must be set again.
        return new Builder(this.context);
    }

    /**
     * Supplies extra headers, read anew for each signed request.
     */
    public static abstract class HeaderGetter {
        public abstract Map<String, String> getHeaders();
    }

    /**
     * Creation helper of {@link KopClient}.
     */
    public static class Builder {

        private Context context;
        private String appKey;
        private String appSecret;
        private String host;

        private long timeout;
        private String scheme;
        private ParamsGetter paramsGetter;
        private HeaderGetter headerGetter;
        private SSLSocketFactory sslSocketFactory;

        private String lang;
        private String ttid;
        private String ssoAppId;
        private String subAuthType;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns a new {@link KopClient} using the configured values.
         */
        public IKop build2() {
            // Unlike create, build2 also rejects a null context and an empty host.
            if (context == null) {
                throw new IllegalArgumentException("Context should not be null");
            }
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(host)) {
                throw new IllegalArgumentException("Invalid kop parameters");
            }
            KopClient instance = new KopClient(context, host, appKey, appSecret);
            // Zero or negative timeouts keep the 10000 default.
            if (timeout > 0) {
                instance.timeout = timeout;
            }
            if (paramsGetter != null) {
                instance.paramsGetter = paramsGetter;
            }
            if (headerGetter != null) {
                instance.headerGetter = headerGetter;
            }
            if (sslSocketFactory != null) {
                instance.sslSocketFactory = sslSocketFactory;
            }
            // Empty strings count as unset, so the client defaults such as https and ttid -1
            // remain.
            if (!TextUtils.isEmpty(scheme)) {
                instance.scheme = scheme;
            }
            if (!TextUtils.isEmpty(lang)) {
                instance.lang = lang;
            }
            if (!TextUtils.isEmpty(ttid)) {
                instance.ttid = ttid;
            }
            if (!TextUtils.isEmpty(ssoAppId)) {
                instance.ssoAppId = ssoAppId;
            }
            if (!TextUtils.isEmpty(subAuthType)) {
                instance.subAuthType = subAuthType;
            }
            // Runs last so the rpc client sees the final timeout, scheme and SSL factory.
            instance.initRpcClient();


            return instance;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setHeaderGetter(HeaderGetter headerGetter) {
            this.headerGetter = headerGetter;
            return this;
        }

        public Builder setLang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder setParamsGetter(ParamsGetter paramsGetter) {
            this.paramsGetter = paramsGetter;
            return this;
        }

        public Builder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder setSsoAppId(String ssoAppId) {
            this.ssoAppId = ssoAppId;
            return this;
        }

        public Builder setSubAuthType(String subAuthType) {
            this.subAuthType = subAuthType;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setTtid(String ttid) {
            this.ttid = ttid;
            return this;
        }
    }

    /**
     * Queried on each tokened request; getUserRole's int is sent as its decimal text.
     */
    public static abstract class ParamsGetter {
        public abstract String getUserId();

        public abstract int getUserRole();
    }
}
