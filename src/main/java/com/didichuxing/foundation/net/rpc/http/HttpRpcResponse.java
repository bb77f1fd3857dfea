/*
 * Holds the outcome of an HTTP RPC call: status, reason, protocol, headers and entity, plus a link
 * back to the HttpRpcRequest that produced it. The client, URL and response type are all read
 * through that request. getContent builds a deserializer from the request's deserializer class,
 * passes it the entity stream and closes the entity afterwards.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.rpc.RpcProtocol;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于 HTTP 协议的 RPC 应答
 */
public final class HttpRpcResponse extends HttpRpcMessage implements RpcResponse {

    /**
     * Mutable builder whose setters return this; status stays 0 unless withStatus is called, and 0
     * makes isSuccessful false.
     */
    public static final class Builder extends HttpRpcMessage.Builder<HttpRpcResponse>
            implements RpcResponse.Builder {

        private RpcProtocol protocol;
        private int status;
        private String reason;
        private HttpRpcRequest request;

        public Builder() {
        }

        /**
         * Copies a response field by field; headers are added to this builder's list, while the
         * entity and request are shared with the source.
         */
        private Builder(HttpRpcResponse response) {
            this.protocol = response.protocol;
            this.status = response.status;
            this.reason = response.reason;
            this.headers.addAll(response.headers);
            this.entity = response.entity;
            this.request = response.request;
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
         * 创建 {@link HttpRpcResponse} 实例
         *
         * @return HttpRpcResponse
         */
        @Override
        public HttpRpcResponse build() {
            return new HttpRpcResponse(this);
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
         * 定配对应的请求协议类型
         *
         * @param protocol 请求协议类型
         * @return Builder
         */
        @Override
        public Builder withProtocol(RpcProtocol protocol) {
            // Stored in this builder, whereas HttpRpcRequest.Builder hands the protocol to the
            // base builder.
            this.protocol = protocol;
            return this;
        }

        /**
         * 设置应的原因短语
         *
         * @param reason 原因短语 (OK, Not Found, ...)
         * @return Builder
         */
        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        /**
         * 设置对应的的请求
         *
         * @param request HttpRpcRequest
         * @return Builder
         */
        public Builder withRequest(HttpRpcRequest request) {
            this.request = request;
            return this;
        }

        /**
         * 设置应的状态码
         *
         * @param status 状态码
         * @return Builder
         */
        public Builder withStatus(int status) {
            this.status = status;
            return this;
        }
    }

    private final RpcProtocol protocol;
    private final int status;
    private final String reason;
    private final HttpRpcRequest request;

    private HttpRpcResponse(Builder builder) {
        super(builder);
        this.protocol = builder.protocol;
        this.status = builder.status;
        this.reason = builder.reason;
        this.request = builder.request;
    }

    @Override
    public boolean isSuccessful() {
        // Only 2xx codes count as success: 204 gives true, while 304 and the default 0 give false.
        return status >= 200 && status < 300;
    }

    @Override
    public HttpRpcClient getRpcClient() {
        // The client, URL and response type all delegate to the request, so on a response built
        // without withRequest these calls throw a NullPointerException.
        return request.getRpcClient();
    }

    @Override
    public void close() throws IOException {
        HttpEntity entity = getEntity();
        if (entity != null) {
            entity.close();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getContent() throws IOException {
        HttpEntity entity = getEntity();
        // A response without an entity yields null content, and no deserializer is created.
        if (entity == null) {
            return null;
        }
        // The entity is closed in the finally block, whether or not deserialization succeeds.
        try {
            return (T) createDeserializer().deserialize(entity.getContent());
        } finally {
            entity.close();
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getUrl() {
        return request.getUrl();
    }

    public Deserializer<?> createDeserializer() {
        // Tries public constructors in the order (Type, Map of headers), then (Type), then no-arg,
        // passing the request's response type. A class with only a (Type) constructor therefore
        // gets the type but no headers. If all three fail, the last failure is wrapped in an
        // IllegalArgumentException.
        Class<?> deserClass = request.getDeserializerClass();
        Type type = getResponseType();
        try {
            Constructor<?> typeHeaderContructor = deserClass.getConstructor(Type.class, Map.class);
            typeHeaderContructor.setAccessible(true);
            return (Deserializer<?>) typeHeaderContructor.newInstance(type, getHeaderMap());
        } catch (Exception eo0) {
            try {
                Constructor<?> typeContructor = deserClass.getConstructor(Type.class);
                typeContructor.setAccessible(true);
                return (Deserializer<?>) typeContructor.newInstance(type);
            } catch (Exception eo) {
                try {
                    Constructor<?> noargContructor = deserClass.getConstructor();
                    noargContructor.setAccessible(true);
                    return (Deserializer<?>) noargContructor.newInstance();
                } catch (Exception ei) {
                    throw new IllegalArgumentException(ei);
                }
            }
        }
    }

    public Map<String, String> getHeaderMap() {
        // Merges headers by exact name: two Set-Cookie headers "a=1" and "b=2" become one entry
        // "a=1; b=2". Names that differ only in case stay separate entries.
        Map<String, String> headers = new HashMap<>();
        for (HttpHeader h : getHeaders()) {
            String name = h.getName();
            if(headers.containsKey(name)) {
                headers.put(name, headers.get(name) + "; " + h.getValue());
            } else{
                headers.put(name, h.getValue());
            }
        }
        return headers;
    }

    public String getReason() {
        return reason;
    }

    // the short names callers use for isSuccessful and getReason
    public boolean a() {
        return isSuccessful();
    }

    public String k() {
        return getReason();
    }

    @Override
    public HttpRpcRequest getRequest() {
        return request;
    }

    public Type getResponseType() {
        return request.getResponseType();
    }

    @Override
    public Builder newBuilder() {
        return new Builder(this);
    }
}
