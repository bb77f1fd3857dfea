// Stand-in for the foundation SDK's net.rpc.http.HttpRpcMessage: url, headers and entity shared by HTTP requests and responses.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.SimpleHttpHeader;
import com.didichuxing.foundation.rpc.RpcProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HttpRpcMessage {

    protected final String url;
    protected final List<HttpHeader> headers;
    protected final HttpEntity entity;

    protected HttpRpcMessage(Builder<?> builder) {
        this.url = builder.url;
        this.headers = Collections.unmodifiableList(new ArrayList<HttpHeader>(builder.headers));
        this.entity = builder.entity;
    }

    public String getUrl() {
        return url;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public List<HttpHeader> getHeaders(String name) {
        List<HttpHeader> list = new ArrayList<HttpHeader>();
        for (HttpHeader h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                list.add(h);
            }
        }
        return list;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public abstract static class Builder<T extends HttpRpcMessage> {
        protected String url;
        protected final List<HttpHeader> headers = new ArrayList<HttpHeader>();
        protected HttpEntity entity;

        public Builder<T> withEntity(HttpEntity entity) {
            this.entity = entity;
            return this;
        }

        public Builder<T> withHeader(String name, String value) {
            headers.add(new SimpleHttpHeader(name, value));
            return this;
        }

        public Builder<T> withHeaders(Iterable<HttpHeader> headers) {
            if (headers != null) {
                for (HttpHeader h : headers) {
                    this.headers.add(h);
                }
            }
            return this;
        }

        public Builder<T> withHeaders(HttpHeader... headers) {
            if (headers != null) {
                Collections.addAll(this.headers, headers);
            }
            return this;
        }

        public Builder<T> withProtocol(RpcProtocol protocol) {
            return this;
        }

        public abstract T build();
    }
}
