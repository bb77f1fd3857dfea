/*
 * Builds HTTP RPC requests in one of two ways. Chained setters can fill the URL, method, headers
 * and entity by hand. Or withMethod(Class, Method, Object...) turns the annotations and arguments
 * of a service method into path segments, query pairs, headers, a form body, a serializer and a
 * deserializer class. The Builder holds all state until build() copies it into a HttpRpcRequest,
 * and newBuilder() copies a request back into a Builder for changes. The base URL must be set with
 * withUrl before the service-method variant runs, because that variant parses it and appends to
 * its path.
 */
package com.didichuxing.foundation.net.rpc.http;

import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.Serializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.HttpHeaders;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Delete;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.net.rpc.http.annotation.Head;
import com.didichuxing.foundation.net.rpc.http.annotation.Patch;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.net.rpc.http.annotation.Put;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcProtocol;
import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.PathParameter;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.util.GenericType;
import com.didichuxing.foundation.util.Introspector;
import com.didichuxing.foundation.util.TypeResolver;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基于 HTTP 协议的 RPC 请求
 */
public final class HttpRpcRequest extends HttpRpcMessage implements RpcRequest {

    /**
     * Mutable builder whose setters return this for chaining; url, headers and entity are fields
     * of the base builder, while the fields below are specific to requests.
     */
    public static final class Builder extends HttpRpcMessage.Builder<HttpRpcRequest>
            implements RpcRequest.Builder {

        /**
         * 将绑定参数展开
         */
        public static final List<Parameter> flattenParameters(List<Parameter> parameters) {
            // Expands a lone unnamed parameter into one parameter per entry of its value. The loop
            // only picks the first element, and expansion happens only when the list holds exactly
            // that element and its name is empty. A Map value is used directly, and any other
            // value is turned into a map by Introspector.toMap. Example: a single unnamed query
            // argument whose map form is {a=1, b=2} becomes the parameters a=1 and b=2. An empty
            // list, a list of two or more, or a single named parameter is returned unchanged.
            Parameter unnamedParameter = null;
            for (Parameter parameter : parameters) {
                unnamedParameter = parameter;
                break;
            }
            if (unnamedParameter != null && parameters.size() <= 1 && TextUtils.isEmpty(unnamedParameter.getName())) {
                Object value = unnamedParameter.getValue();
                List<Parameter> flattedParameters = new ArrayList<Parameter>();
                Map<?, ?> map = value instanceof Map ? (Map<?, ?>) value : Introspector.toMap(value, true);
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    flattedParameters.add(new SimpleParameter(String.valueOf(entry.getKey()), entry.getValue()));
                }
                return flattedParameters;
            }
            return parameters;
        }

        /**
         * Serializer for the request body; only the service-method variant of withMethod creates
         * one.
         */
        private Serializer<?> serializer;
        private Class<? extends Deserializer> deserializerClass;
        private Type responseType;
        /**
         * Defaults to GET, so a builder used without any method call still yields a method.
         */
        private HttpMethod method = HttpMethod.GET;
        private RpcClient<?, ?> client;
        private Object tag;

        public Builder() {
        }

        /**
         * Copies every field of an existing request; headers are added into this builder's own
         * list, while the entity and serializer objects are shared with the source request.
         */
        private Builder(HttpRpcRequest request) {
            this.url = request.url;
            this.method = request.method;
            this.headers.addAll(request.headers);
            this.entity = request.entity;

            this.serializer = request.serializer;
            this.deserializerClass = request.deserializerClass;
            this.responseType = request.responseType;
            this.tag = request.tag;
            this.client = request.client;
        }

        /**
         * The shortcuts taking a URL set it first and then the method; those without a body pass a
         * null entity, which clears any entity set earlier.
         */
        public HttpRpcRequest.Builder get(String url) {
            return withUrl(url).withMethod(HttpMethod.GET, null);
        }

        public HttpRpcRequest.Builder get() {
            return withMethod(HttpMethod.GET, null);
        }

        public Builder head(String url) {
            return withUrl(url).withMethod(HttpMethod.HEAD, null);
        }

        public Builder head() {
            return withMethod(HttpMethod.HEAD, null);
        }

        public Builder patch(HttpEntity entity) {
            return withMethod(HttpMethod.PATCH, entity);
        }

        public Builder patch(String url, HttpEntity entity) {
            return withUrl(url).withMethod(HttpMethod.PATCH, entity);
        }

        public Builder post(HttpEntity entity) {
            return withMethod(HttpMethod.POST, entity);
        }

        public Builder post(String url, HttpEntity entity) {
            return withUrl(url).withMethod(HttpMethod.POST, entity);
        }

        public Builder put(HttpEntity entity) {
            return withMethod(HttpMethod.PUT, entity);
        }

        public Builder put(String url, HttpEntity entity) {
            return withUrl(url).withMethod(HttpMethod.PUT, entity);
        }

        /**
         * 设置内容实体
         *
         * @param entity 内容实体
         * @return Builder
         */
        @Override
        public Builder withEntity(HttpEntity entity) {
            super.withEntity(entity);
            return this;
        }

        /**
         * 设置 HTTP 方法
         *
         * @param method 新的 HTTP 方法
         * @param entity 新的内容实体
         * @return Builder
         */
        public Builder withMethod(HttpMethod method, HttpEntity entity) {
            // A null method falls back to GET; the entity is always replaced, so passing null
            // removes a previously set body.
            this.method = method == null ? HttpMethod.GET : method;
            return withEntity(entity);
        }

        @Override
        public Builder withProtocol(RpcProtocol protocol) {
            super.withProtocol(protocol);
            return this;
        }

        @Override
        public Builder withClient(RpcClient<? extends RpcRequest, ? extends RpcResponse> client) {
            // No type check happens here; getRpcClient on the built request casts this value to
            // HttpRpcClient, so a client of another type fails there with a ClassCastException.
            this.client = client;
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Builder withMethod(final Class<? extends RpcService> serviceClass, final Method serviceMethod, final Object... args) {
            // Rebuilds a Uri.Builder from the encoded parts of the current URL, so later
            // appendPath and appendQueryParameter calls extend the existing path and query instead
            // of replacing them; url must already be set.
            final Uri src = Uri.parse(url);
            final Uri.Builder builder = new Uri.Builder();
            builder.scheme(src.getScheme());
            builder.encodedAuthority(src.getEncodedAuthority());
            builder.encodedPath(src.getEncodedPath());
            builder.encodedQuery(src.getEncodedQuery());
            builder.encodedFragment(src.getEncodedFragment());

            // The class-level Path comes first and the method-level one after it, so a class path
            // "api" and a method path "user/{id}/" extend the URL with api/user/{id}/. Empty
            // pieces from leading, trailing or doubled slashes are skipped, and a trailing slash
            // is kept by appending one empty segment.
            if (serviceClass.isAnnotationPresent(Path.class)) {
                String path = serviceClass.getAnnotation(Path.class).value();
                if (!TextUtils.isEmpty(path)) {
                    String[] paths = path.split("/");
                    if (paths != null && paths.length > 0) {
                        for (String itemPath : paths) {
                            if (!TextUtils.isEmpty(itemPath)) {
                                builder.appendPath(itemPath);
                            }
                        }

                        if (path.endsWith("/")) {
                            builder.appendPath("");
                        }
                    }
                }
            }

            // Same splitting as for the class-level path, appended after it.
            if (serviceMethod.isAnnotationPresent(Path.class)) {
                String path = serviceMethod.getAnnotation(Path.class).value();
                if (!TextUtils.isEmpty(path)) {
                    String[] paths = path.split("/");
                    if (paths != null && paths.length > 0) {
                        for (String itemPath : paths) {
                            if (!TextUtils.isEmpty(itemPath)) {
                                builder.appendPath(itemPath);
                            }
                        }

                        if (path.endsWith("/")) {
                            builder.appendPath("");
                        }
                    }
                }
            }

            // Arguments are sorted into these lists by their annotations; a parameter that carries
            // several of the annotations is added to each matching list.
            final List<Parameter> queries = new ArrayList<Parameter>();
            final List<Parameter> paths = new ArrayList<Parameter>();
            final List<Parameter> bodyForms = new ArrayList<Parameter>();
            // 只有最后一个参数可以是回调
            Object callback = null;
            // A callback is recognised only in the last position, and only if it is an
            // RpcService.Callback or CallbackV2.
            if (args != null && args.length > 0) {
                Object last = args[args.length - 1];
                if (last instanceof RpcService.Callback || last instanceof RpcService.CallbackV2) {
                    callback = last;
                }
            }

            // When a callback is present, the scan stops one short of the parameter count, so the
            // callback argument is never read as a query, path or body value.
            final int annotationOffset = callback == null ? 0 : 1;
            final Annotation[][] annotationArray = serviceMethod.getParameterAnnotations();
            if (annotationArray != null && annotationArray.length > 0) {
                for (int i = 0, imax = annotationArray.length - annotationOffset; i < imax; i++) {
                    Object arg = args[i];
                    // Null and JSONObject.NULL arguments are dropped, so they add no query pair,
                    // path value or body field.
                    if (arg == null || JSONObject.NULL == arg) {
                        continue;
                    }

                    Annotation[] annotations = annotationArray[i];
                    if (annotations == null || annotations.length <= 0) {
                        continue;
                    }

                    for (Annotation annotation : annotations) {
                        Class<QueryParameter> queryParameterClazz = QueryParameter.class;

                        if (queryParameterClazz.equals(annotation.annotationType())) {
                            String name = ((QueryParameter) annotation).value();
                            queries.add(new SimpleParameter(name, arg));
                        } else if (BodyParameter.class.equals(annotation.annotationType())) {
                            String name = ((BodyParameter) annotation).value();
                            bodyForms.add(new SimpleParameter(name, arg));
                        } else if (PathParameter.class.equals(annotation.annotationType())) {
                            String name = ((PathParameter) annotation).value();
                            paths.add(new SimpleParameter(name, arg));
                        }
                    }
                }
            }

            // Each query value is written with String.valueOf, so a value of 5 becomes "5". A
            // single unnamed argument is first expanded by flattenParameters into one pair per map
            // entry.
            if (queries.size() > 0) {
                for (Parameter parameter : flattenParameters(queries)) {
                    builder.appendQueryParameter(parameter.getName(), String.valueOf(parameter.getValue()));
                }
            }

            if (paths.size() > 0) {
                for (Parameter parameter : flattenParameters(paths)) {
                    String name = parameter.getName();
                    Object value = parameter.getValue();
                    // For each path parameter the whole path is rebuilt. The current decoded
                    // segments are read, the path is cleared, and every segment is appended again,
                    // with the placeholder replaced where its name matches.
                    List<String> pathSegments = builder.build().getPathSegments();
                    builder.encodedPath("");
                    for (String pathSegment : pathSegments) {
                        // Only the first brace pair of a segment is checked. Example: the segment
                        // "item{id}.json" with id 7 gives "item7.json"; text before the opening
                        // brace and after the closing brace is kept.
                        int left = pathSegment.indexOf('{');
                        int right = pathSegment.indexOf('}');
                        if (left >= 0 && right >= 0 && right > left) {
                            String variable = pathSegment.substring(left + 1, right);

                            if (variable.equals(name)) {
                                StringBuilder sb = new StringBuilder();
                                if (left > 0) {
                                    sb.append(pathSegment.substring(0, left));
                                }
                                sb.append(value);
                                if (right < pathSegment.length() - 1) {
                                    sb.append(pathSegment.substring(right + 1));
                                }
                                pathSegment = sb.toString();
                            }
                        }

                        if (!TextUtils.isEmpty(pathSegment)) {
                            builder.appendPath(pathSegment);
                        }
                    }

                }
            }

            HttpMethod method;
            String[] headers;
            String contentType = null;

            // The first annotation found in the order Get, Post, Put, Patch, Delete, Head decides
            // the method. Only Post, Put, Patch and Delete supply a content type, and a method
            // with none of these annotations becomes GET with no extra headers.
            if (serviceMethod.isAnnotationPresent(Get.class)) {
                Get get = serviceMethod.getAnnotation(Get.class);
                method = HttpMethod.GET;
                headers = get.headers();
            } else if (serviceMethod.isAnnotationPresent(Post.class)) {
                Post post = serviceMethod.getAnnotation(Post.class);
                method = HttpMethod.POST;
                headers = post.headers();
                contentType = post.contentType();
            } else if (serviceMethod.isAnnotationPresent(Put.class)) {
                Put put = serviceMethod.getAnnotation(Put.class);
                method = HttpMethod.PUT;
                headers = put.headers();
                contentType = put.contentType();
            } else if (serviceMethod.isAnnotationPresent(Patch.class)) {
                Patch patch = serviceMethod.getAnnotation(Patch.class);
                method = HttpMethod.PATCH;
                headers = patch.headers();
                contentType = patch.contentType();
            } else if (serviceMethod.isAnnotationPresent(Delete.class)) {
                Delete delete = serviceMethod.getAnnotation(Delete.class);
                method = HttpMethod.DELETE;
                headers = delete.headers();
                contentType = delete.contentType();
            } else if (serviceMethod.isAnnotationPresent(Head.class)) {
                Head head = serviceMethod.getAnnotation(Head.class);
                method = HttpMethod.HEAD;
                headers = head.headers();
            } else {
                method = HttpMethod.GET;
                headers = new String[0];
            }

            // Each header string from the annotation is parsed and added to the headers already on
            // the builder, without replacing them.
            for (String header : headers) {
                withHeaders(HttpHeaders.parseHeader(header));
            }


            Serialization ser = serviceMethod.getAnnotation(Serialization.class);
            Deserialization deser = serviceMethod.getAnnotation(Deserialization.class);
            // With a callback, the result type comes from the callback's resolved type; otherwise
            // it is the method's generic return type.
            Type resultType = callback != null ? TypeResolver.resolveCallbackType(callback) : serviceMethod.getGenericReturnType();
            // An explicit Serialization annotation wins. Otherwise a content type starting with
            // "multipart/" selects MultipartSerializer, and anything else, including no content
            // type, selects FormSerializer.
            Class<?> serClass = ser != null ? ser.value() : (!TextUtils.isEmpty(contentType) && contentType.startsWith("multipart/") ? MultipartSerializer.class : FormSerializer.class);
            Class<? extends Deserializer> deserClass = deser != null ? deser.value() : NullDeserializer.class;
            if(serClass != null) {
                try {
                    // Tries a public constructor taking the target Type, here Map<String, Object>,
                    // and falls back to a public no-arg constructor; if neither works, the failure
                    // is rethrown as an IllegalArgumentException.
                    Constructor<?> typeContructor = serClass.getConstructor(Type.class);
                    typeContructor.setAccessible(true);
                    Type type = new GenericType<Map<String, Object>>() {}.getType();
                    this.serializer = (Serializer<?>)typeContructor.newInstance(type);
                } catch (Exception eo) {
                    try {
                        Constructor<?> noargContructor = serClass.getConstructor();
                        noargContructor.setAccessible(true);
                        this.serializer = (Serializer<?>)noargContructor.newInstance();
                    } catch (Exception ei) {
                        throw new IllegalArgumentException(ei);
                    }
                }

                // Body fields keep their insertion order, and a repeated name collects its values
                // into a list: tag=a followed by tag=b gives tag=[a, b]. If the first value was
                // already a List, later values are added to that same list.
                final Map<String, Object> form = new LinkedHashMap<String, Object>();
                if (!bodyForms.isEmpty()) {
                    for (Parameter parameter : flattenParameters(bodyForms)) {
                        if (form.containsKey(parameter.getName())) {
                            Object value = form.get(parameter.getName());
                            List<Object> values;
                            if (value instanceof List) {
                                values = (List<Object>) value;
                            } else {
                                values = new ArrayList<Object>(Arrays.asList(value));
                            }
                            values.add(parameter.getValue());
                            form.put(parameter.getName(), values);
                        } else {
                            form.put(parameter.getName(), parameter.getValue());
                        }
                    }
                }

                // Only a method that permits a request body gets an entity; otherwise the entity
                // is set to null and the collected body fields are not sent.
                if (method.permitsRequestBody() && this.serializer != null) {
                    final String bodyContentType = contentType;
                    withMethod(method, new HttpBody() {

                        @Override
                        public MimeType getContentType() {
                            // When the annotation gives no content type, the body reports a null
                            // MIME type.
                            if (TextUtils.isEmpty(bodyContentType)) {
                                return null;
                            }
                            // A multipart body needs the serializer's boundary in its type, so
                            // "multipart/form-data" becomes "multipart/form-data; boundary="
                            // followed by that boundary.
                            if(bodyContentType.startsWith("multipart/") && serializer instanceof  MultipartSerializer) {
                                return MimeType.parse(bodyContentType + "; boundary=" + ((MultipartSerializer) serializer).getBoundary());
                            }
                            return MimeType.parse(bodyContentType);
                        }

                        @Override
                        public InputStream getContent() throws IOException {
                            // Serializes the captured form map on every call, reading the
                            // builder's serializer field at that moment, so each read gets a new
                            // stream.
                            Serializer ser = serializer;
                            return ((Serializer<Map<String, Object>>) ser).serialize(form);
                        }

                        @Override
                        public void close() throws IOException {
                            // nothing to close, just ignored
                        }
                    });
                } else {
                    withMethod(method, null);
                }
            }

            // A missing, void or Void result type forces NullDeserializer, even when a
            // Deserialization annotation names another class.
            if (resultType == null || (void.class.equals(resultType) || Void.class.equals(resultType))) {
                this.deserializerClass = NullDeserializer.class;
            } else if (deserClass != null) {
                this.deserializerClass = deserClass;
            }
            this.responseType = resultType;
            // The rebuilt URI, with its appended paths, queries and substituted placeholders,
            // replaces the builder's URL.
            return withUrl(builder.build().toString());
        }

        @Override
        public Builder withTag(Object tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 将头部添加到现有头部
         *
         * @param name  头部名称
         * @param value 头部的值
         * @return Builder
         */
        @Override
        public Builder withHeader(String name, String value) {
            super.withHeader(name, value);
            return this;
        }

        /**
         * 将头部添加到现有头部
         *
         * @param headers {@link HttpHeader} 实例集合
         * @return Builder
         */
        @Override
        public Builder withHeaders(Iterable<HttpHeader> headers) {
            super.withHeaders(headers);
            return this;
        }

        /**
         * 将头部添加到现有头部
         *
         * @param headers {@link HttpHeader} 实例数组
         * @return Builder
         */
        @Override
        public Builder withHeaders(HttpHeader... headers) {
            super.withHeaders(headers);
            return this;
        }

        /**
         * 创建 {@link HttpRpcRequest} 实例
         *
         * @return HttpRpcRequest
         */
        @Override
        public HttpRpcRequest build() {
            return new HttpRpcRequest(this);
        }

        // the short names callers use for the methods above
        public Builder A(String url) {
            return get(url);
        }

        public Builder G(HttpEntity entity) {
            return post(entity);
        }

        public Builder H(String url, HttpEntity entity) {
            return post(url, entity);
        }

        public Builder I(HttpEntity entity) {
            return put(entity);
        }

        public Builder L(HttpMethod method, HttpEntity entity) {
            return withMethod(method, entity);
        }

        public Builder c(String url) {
            return withUrl(url);
        }

        public Builder d(String url) {
            return withTag(url);
        }

        public Builder e(String name, String value) {
            return withHeader(name, value);
        }

        public Builder g(HttpHeader... headers) {
            return withHeaders(headers);
        }

        /**
         * 设置 DELETE 方法
         *
         * @return Builder
         */
        public Builder delete() {
            return withMethod(HttpMethod.DELETE, null);
        }

        /**
         * 设置 DELETE 方法
         *
         * @param entity 新的内容实体
         * @return Builder
         */
        public Builder delete(HttpEntity entity) {
            return withMethod(HttpMethod.DELETE, entity);
        }

        /**
         * 设置 DELETE 方法
         *
         * @param url 新的访问 URL
         * @return Builder
         */
        public Builder delete(String url) {
            return withUrl(url).withMethod(HttpMethod.DELETE, null);
        }

        /**
         * 设置 DELETE 方法
         *
         * @param url    新的访问 URL
         * @param entity 新的内容实体
         * @return Builder
         */
        public Builder delete(String url, HttpEntity entity) {
            return withUrl(url).withMethod(HttpMethod.DELETE, entity);
        }
    }

    /**
     * Name/value pair; an empty name marks an unnamed argument that flattenParameters may expand.
     */
    public static final class SimpleParameter implements RpcRequest.Parameter {

        public final String name;
        public final Object value;

        public SimpleParameter(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }

    private final Serializer<?> serializer;
    private final Class<? extends Deserializer> deserializerClass;
    private Type responseType;
    private final HttpMethod method;
    private final RpcClient<?, ?> client;
    private final Object tag;

    private HttpRpcRequest(Builder builder) {
        super(builder);
        this.serializer = builder.serializer;
        this.deserializerClass = builder.deserializerClass;
        this.responseType = builder.responseType;
        this.method = builder.method;
        this.client = builder.client;
        // Without an explicit tag the request becomes its own tag, so getTag never returns null.
        this.tag = builder.tag != null ? builder.tag : this;
    }

    @Override
    public Builder newBuilder() {
        // Returns a builder pre-filled from this request, for deriving a modified copy.
        return new Builder(this);
    }

    @Override
    public HttpRpcClient getRpcClient() {
        // The cast fails if the client set through withClient is not an HttpRpcClient; if no
        // client was set, null is returned.
        return (HttpRpcClient) client;
    }

    /**
     * 获取服务调用方自定义的标识内容
     *
     * @return 自定义的标识内容
     */
    @Override
    public Object getTag() {
        return tag;
    }

    /**
     * 获取读响应数据用的反序列化器类型
     *
     * @return 反序列化器类型
     */
    public Class<? extends Deserializer> getDeserializerClass() {
        return deserializerClass;
    }

    /**
     * 获取 HTTP 方法
     *
     * @return HTTP 方法
     */
    public HttpMethod getMethod() {
        return method;
    }

    /**
     * 获取返回结果的类型
     *
     * @return 返回结果的类型
     */
    public Type getResponseType() {
        return responseType;
    }

    /**
     * 获取请求数据用的序列化器
     *
     * @return 序列化器
     */
    public Serializer<?> getSerializer() {
        return this.serializer;
    }

    /**
     * 当前请求是否通过 "https" 协议发送
     *
     * @return true 为是，false 为否（http 等其它协议）
     */
    public boolean isHttps() {
        int indexOf = url.indexOf(':');
        if (indexOf >= 0) {
            String scheme = url.substring(0, indexOf);
            return "https".equalsIgnoreCase(scheme);
        }
        return false;
    }
}
