/*
 * Turns a reflective RPC service call into an OkHttp request, runs it, and maps the response back
 * to the method's result. invoke clones the client cached for the service class, applies per-call
 * timeouts read from the target's header properties, then hands off to execute. execute picks sync
 * or async mode from whether the last argument is an RpcCallback. buildRequest assembles the URL,
 * headers, cookies and a buffered body from annotations and target parameters, and parseResponse
 * picks a deserializer from the method's @Deserialization. Async results go through
 * postSuccess/postFailure, and every client getClient builds shares one static Dispatcher, so
 * cancel(tag) can reach any of their calls.
 */
package com.didi.sdk.net.rpc.http;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.didi.sdk.io.Deserializer;
import com.didi.sdk.io.FormSerializer;
import com.didi.sdk.io.Serializer;
import com.didi.sdk.io.TypedDeserializer;
import com.didi.sdk.io.TypedSerializer;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.net.UserAgent;
import com.didi.sdk.net.http.HttpHeaders;
import com.didi.sdk.net.http.HttpMethod;
import com.didi.sdk.net.rpc.AbstractRpcServiceInvocationHandler;
import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.net.rpc.RpcException;
import com.didi.sdk.net.rpc.RpcService;
import com.didi.sdk.net.rpc.RpcServiceInvocationTarget;
import com.didi.sdk.net.rpc.RpcTimeoutException;
import com.didi.sdk.net.rpc.annotation.Deserialization;
import com.didi.sdk.net.rpc.annotation.HttpDelete;
import com.didi.sdk.net.rpc.annotation.HttpPost;
import com.didi.sdk.net.rpc.annotation.HttpPut;
import com.didi.sdk.net.rpc.annotation.Path;
import com.didi.sdk.net.rpc.annotation.Serialization;
import com.didi.sdk.net.rpc.annotation.TargetThread;
import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didi.sdk.net.rpc.http.annotation.Delete;
import com.didi.sdk.net.rpc.http.annotation.Head;
import com.didi.sdk.net.rpc.http.annotation.Patch;
import com.didi.sdk.net.rpc.http.annotation.Post;
import com.didi.sdk.net.rpc.http.annotation.Put;
import com.didi.sdk.net.ssl.AllowAllHostnameVerifier;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okio.Buffer;
import okio.BufferedSink;

public class InvocationHandler extends AbstractRpcServiceInvocationHandler implements HttpHeaders {

  /**
   * Fallback returned by availableSpace when the free-space query fails: 32 * 1024 * 1024 =
   * 33,554,432 bytes (32 MiB).
   */
  private static final long DEFAULT_FREE_SPACE = 32 * 1024 * 1024;
  private static final HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = new AllowAllHostnameVerifier();
  private static final X509TrustManager TRUST_ALL_MANAGER = new X509TrustManager() {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
    }
  };
  /**
   * Header names that buildRequest forwards from the target. Matching is case-sensitive, so
   * "content-type" is dropped while "Content-Type" passes. Names starting with "X-" or "x-" are
   * forwarded even though they are not listed here. The static block wraps the set as
   * unmodifiable.
   */
  private static final Set<String> ALLOWED_HEADERS;

  static {
    HashSet<String> allowedHeaders = new HashSet<>(Arrays.asList(
        "Accept",
        "Accept-Charset",
        "Accept-Encoding",
        "Accept-Language",
        "Authorization",
        "Cache-Control",
        "Content-Disposition",
        "Content-Encoding",
        "Content-Length",
        "Content-Location",
        "Content-Transfer-Encoding",
        "Content-Type",
        "Cookie",
        "Date",
        "Etag",
        "Expires",
        "Host",
        "If-Match",
        "If-Modified-Since",
        "If-None-Match",
        "If-Unmodified-Since",
        "Last-Modified",
        "Set-Cookie",
        "User-Agent",
        "Vary",
        "WWW-Authenticate"
    ));
    ALLOWED_HEADERS = Collections.unmodifiableSet(allowedHeaders);
  }

  private static final Logger LOG = LoggerFactory.getLogger(InvocationHandler.class);
  /**
   * Built on the inherited EXECUTOR and set on every client getClient creates, so cancel(tag)
   * finds calls regardless of service class.
   */
  private static final Dispatcher DISPATCHER = new Dispatcher(EXECUTOR);
  /**
   * One lazily built client per service interface. invoke clones the entry before changing
   * timeouts, so per-call settings stay out of the cached instance.
   */
  private static final Map<Class<? extends RpcService>, OkHttpClient> CLIENT_CACHE = new ConcurrentHashMap<>();

  private final UserAgent userAgent;
  /**
   * Bound to the main Looper; used to move callbacks onto the UI thread for ThreadType.MAIN.
   */
  private final Handler mainHandler;

  public InvocationHandler(Context context) {
    super(context, "http", "https");

    this.userAgent = new WebUserAgent(context);
    this.mainHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * Static bridges into the private post methods; the anonymous OkHttp Callback in execute calls
   * them with InvocationHandler.this.
   */
  public static void notifyFailure(InvocationHandler handler, final RpcCallback callback, final Request request, ThreadType type, final Exception error) {
    handler.postFailure(callback, request, type, error);
  }

  public static void notifySuccess(InvocationHandler handler, final RpcCallback callback, final Request request, ThreadType type, final Object data) {
    handler.postSuccess(callback, request, type, data);
  }

  /**
   * Returns the free bytes on the filesystem holding the given file. Below API 18 it multiplies
   * available blocks by block size; from API 18 it calls getAvailableBytes reflectively. Any
   * exception yields DEFAULT_FREE_SPACE instead of propagating.
   */
  public static long availableSpace(File filesystem) {
    try {
      StatFs stat = new StatFs(filesystem.getAbsolutePath());

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        // The cast to long comes before the multiply so large volumes don't overflow int:
        // 2,000,000 blocks × 4096 is about 8.2 billion, beyond Integer.MAX_VALUE.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
      }
      Method getAvailableBytes = stat.getClass().getMethod("getAvailableBytes");
      return (long) getAvailableBytes.invoke(stat);
    } catch (Exception e) {
      return DEFAULT_FREE_SPACE;
    }
  }

  /**
   * MAIN posts the failure to the main looper and returns at once. Every other ThreadType calls
   * the callback directly on the current thread, which for async calls is an OkHttp dispatcher
   * thread. The callback gets the request tag, the same value execute returns for async calls.
   */
  private void postFailure(final RpcCallback<Object> callback, final Request request, ThreadType type, final Exception error) {
    switch (type) {
    case MAIN:
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onFailure(request.tag(), error);
        }
      });
      break;
    default:
      callback.onFailure(request.tag(), error);
      break;
    }
  }

  /**
   * Same thread rule as postFailure, for results.
   */
  private void postSuccess(final RpcCallback<Object> callback, final Request request, ThreadType type, final Object result) {
    switch (type) {
    case MAIN:
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onSuccess(request.tag(), result);
        }
      });
      break;
    default:
      callback.onSuccess(request.tag(), result);
      break;
    }
  }

  /**
   * Checks annotations in a fixed order, so a method carrying both a POST and a PUT annotation
   * resolves to POST. POST, PUT and DELETE accept either annotation family; HEAD and PATCH accept
   * only the http.annotation ones. An unannotated method is GET.
   */
  private HttpMethod resolveHttpMethod(RpcServiceInvocationTarget target) {
    Method method = target.getMethod();
    if (method.isAnnotationPresent(HttpPost.class) || method.isAnnotationPresent(Post.class)) {
      return HttpMethod.POST;
    }

    if (method.isAnnotationPresent(HttpPut.class) || method.isAnnotationPresent(Put.class)) {
      return HttpMethod.PUT;
    }

    if (method.isAnnotationPresent(HttpDelete.class) || method.isAnnotationPresent(Delete.class)) {
      return HttpMethod.DELETE;
    }

    if (method.isAnnotationPresent(Head.class)) {
      return HttpMethod.HEAD;
    }

    if (method.isAnnotationPresent(Patch.class)) {
      return HttpMethod.PATCH;
    }

    return HttpMethod.GET;
  }

  /**
   * Treats the last argument as the callback. No arguments, or a last argument that isn't an
   * RpcCallback, gives null, which means a synchronous call. A null last argument throws
   * IllegalArgumentException instead.
   */
  public static RpcCallback<Object> findCallback(RpcServiceInvocationTarget target) {
    Object[] args = target.getArguments();
    if (args.length <= 0) {
      return null;
    }

    Object callback = args[args.length - 1];
    if (callback == null) {
      throw new IllegalArgumentException("Expected " + RpcCallback.class.getName() + ", but null found");
    }

    if (!(callback instanceof RpcCallback)) {
      return null;
    }

    return (RpcCallback<Object>) callback;
  }

  public static ThreadType resolveThreadType(RpcServiceInvocationTarget target) {
    Object[] args = target.getArguments();
    if (args == null || args.length <= 0) {
      return ThreadType.MAIN;
    }

    if (!(args[args.length - 1] instanceof RpcCallback)) {
      return ThreadType.MAIN;
    }

    Annotation[][] annotations = target.getMethod().getParameterAnnotations();
    if (annotations == null || annotations.length <= 0) {
      return ThreadType.MAIN;
    }

    Annotation[] callbackAnnotations = annotations[annotations.length - 1];
    if (callbackAnnotations == null || callbackAnnotations.length <= 0) {
      return ThreadType.MAIN;
    }

    for (Annotation annotation : callbackAnnotations) {
      if (TargetThread.class.equals(annotation.annotationType())) {
        TargetThread targetThread = (TargetThread) annotation;
        return targetThread.value();
      }
    }

    return ThreadType.MAIN;
  }

  @Override
  public Object invoke(RpcServiceInvocationTarget target) throws Throwable {
    String scheme = target.getUri().getScheme();
    Map<String, String> properties = target.getHeaders();
    OkHttpClient client = getClient(target).clone();

    if ("https".equalsIgnoreCase(scheme) && "disable".equals(properties.get("rpc.certificate.verification"))) {
      LOG.info("Turn off certificate verification");
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(null, new TrustManager[]{TRUST_ALL_MANAGER}, new SecureRandom());
      client.setSslSocketFactory(context.getSocketFactory());
      client.setHostnameVerifier(ALLOW_ALL_HOSTNAME_VERIFIER);
    }

    // These properties come from the same map as request headers. They are not in ALLOWED_HEADERS
    // and lack the X- prefix, so buildRequest doesn't send them. Values are milliseconds, so
    // "5000" sets five seconds. A non-numeric value is logged and the client's existing timeout
    // stays.
    if (properties.containsKey("rpc.http.connection.timeout")) {
      String timeout = properties.get("rpc.http.connection.timeout");
      try {
        client.setConnectTimeout(Long.parseLong(timeout), TimeUnit.MILLISECONDS);
      } catch (NumberFormatException e) {
        LOG.warn("Illegal value of property %s: %s", "rpc.http.connection.timeout", timeout);
      }
    }

    if (properties.containsKey("rpc.http.read.timeout")) {
      String timeout = properties.get("rpc.http.read.timeout");
      try {
        client.setReadTimeout(Long.parseLong(timeout), TimeUnit.MILLISECONDS);
      } catch (NumberFormatException e) {
        LOG.warn("Illegal value of property %s: %s", "rpc.http.read.timeout", timeout);
      }
    }

    if (properties.containsKey("rpc.http.write.timeout")) {
      String timeout = properties.get("rpc.http.write.timeout");
      try {
        client.setWriteTimeout(Long.parseLong(timeout), TimeUnit.MILLISECONDS);
      } catch (NumberFormatException e) {
        LOG.warn("Illegal value of property %s: %s", "rpc.http.write.timeout", timeout);
      }
    }

    try {
      return execute(client, target);
    } catch (RuntimeException | RpcException | RpcTimeoutException e) {
      throw e;
    } catch (Exception e) {
      throw new RpcException(-1, e.getMessage(), e);
    }
  }

  /**
   * async says the last argument is the callback, so that argument doesn't count when deciding
   * whether a body is sent.
   */
  public Request buildRequest(RpcServiceInvocationTarget target, boolean async) throws Throwable {
    Class<? extends RpcService> clazz = target.getServiceClass();
    Method method = target.getMethod();
    Object[] args = target.getArguments();

    Uri uri = target.getUri();
    Uri.Builder builder = new Uri.Builder();
    builder.scheme(uri.getScheme());
    builder.encodedAuthority(uri.getEncodedAuthority());
    builder.encodedPath(uri.getEncodedPath());
    builder.encodedQuery(uri.getEncodedQuery());

    if (clazz.isAnnotationPresent(Path.class)) {
      Path ann = clazz.getAnnotation(Path.class);
      builder.appendEncodedPath(ann.value().replaceAll("^/+", ""));
    }
    if (method.isAnnotationPresent(Path.class)) {
      Path ann = method.getAnnotation(Path.class);
      builder.appendEncodedPath(ann.value().replaceAll("^/+", ""));
    }

    Uri target4Check = builder.build();
    String rpcPath = target4Check.getEncodedPath();
    // Substitution runs only when the path holds both braces. Each path parameter replaces every
    // {key} with its URI-encoded value, so id=42 turns /api/user/{id} into /api/user/42, and a
    // value "a b" becomes "a%20b". Placeholders without an entry stay unreplaced.
    if (-1 != rpcPath.indexOf("{") && -1 != rpcPath.indexOf("}")) {
      Map<String, Object> rpcPathParams = target.getPathParameters();

      for (Map.Entry<String, Object> rpcPathParam : rpcPathParams.entrySet()) {
        String placeholder = "\\{" + rpcPathParam.getKey() + "\\}";

        rpcPath = rpcPath.replaceAll(placeholder, Uri.encode(String.valueOf(rpcPathParam.getValue())));
        builder.encodedPath(rpcPath);
      }
    }
    // Converted to OkHttp's HttpUrl so query parameters are added with its encoding.
    HttpUrl.Builder targetBuilder = HttpUrl.parse(builder.build().toString()).newBuilder();

    Request.Builder requestBuilder = new Request.Builder();

    Map<String, Object> parameters = target.getQueryParameters();
    // String.valueOf turns a null value into the text "null".
    for (Map.Entry<String, Object> entry : parameters.entrySet()) {
        targetBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
    }

    // Added before target headers; addHeader appends, so a target header with the same name is
    // sent as an extra value.
    requestBuilder.addHeader("Accept-Language", Locale.getDefault().getLanguage());
    requestBuilder.addHeader("User-Agent", String.valueOf(getUserAgent()));

    Map<String, String> headers = target.getHeaders();
    for (Map.Entry<String, String> header : headers.entrySet()) {
      String name = header.getKey();
      String value = header.getValue();
      // Entries with an empty name or value are skipped rather than sent blank.
      if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
        continue;
      }

      if (ALLOWED_HEADERS.contains(name) || name.startsWith("X-") || name.startsWith("x-")) {
        requestBuilder.addHeader(name, value);
      }
    }

    // Cookies are joined as URL-encoded name=value pairs separated by "; ", following the map's
    // iteration order. For example, {sid: "a b", lang: "en"} gives "sid=a+b; lang=en". No Cookie
    // header is added when the map is empty.
    StringBuilder cookies = new StringBuilder();
    Map<String, Object> cookieValues = target.getCookies();
    for (Iterator<Map.Entry<String, Object>> i = cookieValues.entrySet().iterator(); i.hasNext();) {
      Map.Entry<String, Object> entry = i.next();
      try {
        cookies.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
        cookies.append("=");
        cookies.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
      } catch (UnsupportedEncodingException ignored) {
      }

      if (i.hasNext()) {
        cookies.append("; ");
      }
    }

    if (cookies.length() > 0) {
      requestBuilder.addHeader("Cookie", cookies.toString());
    }

    HttpMethod httpMethod = resolveHttpMethod(target);
    // A body is built only for methods that allow one and only when there is an argument besides
    // the callback. A sync call needs at least one argument, an async call at least two.
    if (httpMethod.hasRequestBody() &&
        args.length > (async ? 1 : 0)) {
      Serializer serializer;
      MediaType contentType = null;
      // With @Serialization, a TypedSerializer is created for a Map<String,Object> type. It
      // prefers a (Type, Object[]) constructor that also receives the serialization arguments and
      // falls back to (Type), and its content type is used. Other serializers use a no-arg
      // constructor and leave the content type null. Without the annotation, FormSerializer is
      // used.
      if (method.isAnnotationPresent(Serialization.class)) {
        Class<? extends Serializer> clazz1 = method.getAnnotation(Serialization.class).value();
        if (TypedSerializer.class.isAssignableFrom(clazz1)) {
          Type formType = new TypeToken<Map<String, Object>>() {}.getType();
          try {
            Constructor<? extends Serializer> constructor
                = clazz1.getConstructor(Type.class, Object[].class);
            serializer = constructor.newInstance(formType, target.getSerializationArguments());
          } catch (NoSuchMethodException e) {
            LOG.debug("Constructor <init>(java.lang.reflect.Type, java.lang.Object[]) of " + clazz1 + " not found", e);
            try {
              Constructor<? extends Serializer> constructor = clazz1.getConstructor(Type.class);
              serializer = constructor.newInstance(formType);
            } catch (NoSuchMethodException e1) {
              LOG.debug("Constructor <init>(java.lang.reflect.Type) of " + clazz1 + " not found", e1);
              // Rethrown when neither constructor exists; invoke then wraps it as RpcException
              // with code -1.
              throw e1;
            }
          }
          contentType = MediaType.parse(((TypedSerializer) serializer).getContentType());
        } else {
          serializer = clazz1.newInstance();
        }
      } else {
        serializer = new FormSerializer(new TypeToken<Map<String, Object>>() {}.getType());
        contentType = MediaType.parse(((FormSerializer) serializer).getContentType());
      }

      // The whole serialized body is read into memory and the stream closed before sending, so
      // contentLength is known up front.
      InputStream stream = serializer.serialize(target.getBodyParameters());
      final Buffer buffer;
      try {
        buffer = new Buffer().readFrom(stream);
      } finally {
        try {
          stream.close();
        } catch (IOException ignored) {
        }
      }

      final MediaType httpMediaType = contentType;
      RequestBody body = new RequestBody() {
        @Override
        public MediaType contentType() {
          return httpMediaType;
        }

        @Override
        public long contentLength() {
          return buffer.size();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
          // Writes a clone, so the original buffer keeps its bytes and the body can be written
          // more than once, for example by a logging interceptor.
          sink.write(buffer.clone(), buffer.size());
        }
      };
      requestBuilder.method(httpMethod.name(), body);
    } else {
      // Methods without a body, or without a body argument, get a null body.
      requestBuilder.method(httpMethod.name(), null);
    }

    requestBuilder.url(targetBuilder.build());
    // The target's tag is the key DISPATCHER.cancel matches and the value execute returns for
    // async calls.
    requestBuilder.tag(target.getTag());

    return requestBuilder.build();
  }

  public Object parseResponse(RpcServiceInvocationTarget target, Response httpResponse, Type resultType) throws Exception {
    if (void.class.equals(resultType) || Void.class.equals(resultType)) {
      return null;
    }

    Method method = target.getMethod();
    Class<? extends Deserializer> clazz = method.getAnnotation(Deserialization.class).value();
    Deserializer deserializer;
    InputStream stream = httpResponse.body().byteStream();
    try {
      if (TypedDeserializer.class.isAssignableFrom(clazz)) {
        try {
          Constructor<? extends Deserializer> constructor
              = clazz.getConstructor(Type.class, Object[].class);
          deserializer = constructor.newInstance(resultType, target.getSerializationArguments());
        } catch (NoSuchMethodException e) {
          Constructor<? extends Deserializer> constructor
              = clazz.getConstructor(Type.class);
          deserializer = constructor.newInstance(resultType);
        }

        return deserializer.deserialize(stream);
      } else {
        return clazz.newInstance().deserialize(stream);
      }
    } finally {
      try {
        stream.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Returns the cached client for the target's service class, or builds one with the default
   * cookie handler and the shared DISPATCHER. When debug logging is on, it adds an HTTP logging
   * interceptor that logs full bodies at trace level and request lines otherwise. It then adds any
   * Interceptor found through ServiceLoader with the context's class loader. If loading fails, the
   * error is logged and the client is cached with whatever interceptors were already added.
   */
  public OkHttpClient getClient(RpcServiceInvocationTarget target) {
    Class<? extends RpcService> rpcClazz = target.getServiceClass();
    if (CLIENT_CACHE.containsKey(rpcClazz)) {
      return CLIENT_CACHE.get(rpcClazz);
    }

    synchronized (CLIENT_CACHE) {
      OkHttpClient client = new OkHttpClient();
      client.setCookieHandler(CookieManager.getDefault());
      client.setDispatcher(DISPATCHER);
      if (LOG.isDebugEnabled()) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        if (LOG.isTraceEnabled()) {
          logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
          logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        }
        client.interceptors().add(logging);
      }

      try {
        ServiceLoader<Interceptor> loader = ServiceLoader.load(Interceptor.class, getContext().getClassLoader());
        for (Interceptor interceptor : loader) {
          if (interceptor != null) {
            client.interceptors().add(interceptor);
          }
        }
      } catch (Exception e) {
        LOG.error(e.getMessage(), e);
      }

      CLIENT_CACHE.put(rpcClazz, client);
      return client;
    }
  }

  /**
   * Async mode is chosen when findCallback finds a callback. The call is enqueued, the callback's
   * own type drives parsing, and the method returns null for a void return type or the request tag
   * otherwise. Sync mode blocks on the call, throws RpcException carrying the HTTP status for
   * non-2xx responses, and parses the body into the method's return type.
   */
  public Object execute(OkHttpClient client, final RpcServiceInvocationTarget target) throws Throwable {
    final Method method = target.getMethod();
    Class<?> rt = method.getReturnType();

    final ThreadType threadType = resolveThreadType(target);
    final RpcCallback callback = findCallback(target);
    boolean async = callback != null;

    final Request request = buildRequest(target, async);
    if (async) {
      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(Request r, IOException e) {
          notifyFailure(InvocationHandler.this, callback, r, threadType, e);
        }

        @Override
        public void onResponse(Response response) throws IOException {
          Type resultType = callback.getType();
          try {
            if (!response.isSuccessful()) {
              notifyFailure(InvocationHandler.this, callback, request, threadType, new RpcException(response.code(), response.message()));
              return;
            }
            Object result = parseResponse(target, response, resultType);
            // A null result for a non-void type is reported as failure, so onSuccess gets null
            // only when the type is void.
            if (result == null && !(void.class.equals(resultType) || Void.class.equals(resultType))) {
              notifyFailure(InvocationHandler.this, callback, request, threadType, new RpcException(-1, "Initialize " + resultType.getClass().getName() + " failed"));
            } else {
              notifySuccess(InvocationHandler.this, callback, request, threadType, result);
            }
          } catch (Exception e) {
            notifyFailure(InvocationHandler.this, callback, request, threadType, e);
          } finally {
            // The body is closed whichever branch ran, including after a failure notice.
            ResponseBody body = response.body();
            if (body != null) {
              try {
                body.close();
              } catch (IOException ignored) {
              }
            }
          }
        }
      });

      if (void.class.isAssignableFrom(rt) || Void.class.isAssignableFrom(rt)) {
        return null;
      } else {
        return request.tag();
      }
    } else {
      Response response = client.newCall(request).execute();
      try {
        if (!response.isSuccessful()) {
          throw new RpcException(response.code(), response.message());
        }

        return parseResponse(target, response, rt);
      } finally {
        ResponseBody body = response.body();
        if (body != null) {
          try {
            body.close();
          } catch (IOException ignored) {
          }
        }
      }
    }
  }

  @Override
  public UserAgent getUserAgent() {
    return userAgent;
  }

  /**
   * Cancels queued and running calls whose tag equals the given one, across all clients sharing
   * DISPATCHER.
   */
  @Override
  public void cancel(Object tag) {
    DISPATCHER.cancel(tag);
  }
}
