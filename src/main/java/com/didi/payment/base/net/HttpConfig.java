package com.didi.payment.base.net;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;

/**
 * Settings of the payment HTTP client.
 */
public class HttpConfig {
    public Map<String, String> commonHeaders = new HashMap<>();
    public Map<String, Object> extraParams = new HashMap<>();
    public Dns dns = Dns.SYSTEM;
    public HostnameVerifier hostnameVerifier;
    public long connectTimeout = 15000;
    public long readTimeout = 15000;
    public long writeTimeout = 15000;

    public static class Builder {
        private final HttpConfig config = new HttpConfig();

        public Builder setCommonHeaders(Map<String, String> headers) {
            if (headers != null) {
                config.commonHeaders = headers;
            }
            return this;
        }

        public Builder setExtraParams(Map<String, Object> params) {
            if (params != null) {
                config.extraParams = params;
            }
            return this;
        }

        public Builder setDns(Dns dns) {
            if (dns != null) {
                config.dns = dns;
            }
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier verifier) {
            config.hostnameVerifier = verifier;
            return this;
        }

        public Builder setConnectTimeout(long millis) {
            config.connectTimeout = millis;
            return this;
        }

        public Builder setReadTimeout(long millis) {
            config.readTimeout = millis;
            return this;
        }

        public Builder setWriteTimeout(long millis) {
            config.writeTimeout = millis;
            return this;
        }

        public HttpConfig build() {
            return config;
        }
    }
}
