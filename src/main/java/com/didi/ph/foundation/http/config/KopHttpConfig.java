/*
 * Holds settings for an HTTP client: injector objects (HeaderInjector, ParamInjector,
 * UserInfoInjector, LocationInjector, TraceIdInjector), a listener delegate, a logger, and plain
 * values such as app id, version, channel, domain, token, the access and secret key strings and a
 * timeout. Values are gathered on the nested Builder through chained setters and copied into a new
 * config by build(). The config exposes them only through getters, so they cannot be replaced
 * after build. Nothing is checked or defaulted: any object or string not set stays null, and the
 * timeout stays 0.
 */
package com.didi.ph.foundation.http.config;

import com.didi.ph.foundation.http.injector.HeaderInjector;
import com.didi.ph.foundation.http.injector.IHttpListenerDelegate;
import com.didi.ph.foundation.http.injector.LocationInjector;
import com.didi.ph.foundation.http.injector.ParamInjector;
import com.didi.ph.foundation.http.injector.TraceIdInjector;
import com.didi.ph.foundation.http.injector.UserInfoInjector;
import com.didichuxing.kop.utils.LogUtil;

public class KopHttpConfig {

    /**
     * Each field here is written only by the private constructor; there are no setters on the
     * config itself.
     */
    private HeaderInjector headerInjector;
    private ParamInjector paramInjector;
    private UserInfoInjector userInfoInjector;
    private LocationInjector locationInjector;
    private IHttpListenerDelegate httpListenerDelegate;
    private TraceIdInjector traceIdInjector;

    private String appId;
    private String appVersion;
    private String channel;
    private String domain;
    private String token;
    private String accessKey;
    private String secretKey;
    /**
     * Plain long with no unit fixed in this class; it is 0 when setTimeout was never called.
     */
    private long timeout;

    /**
     * Returned as given; no fallback logger is supplied when it is null.
     */
    private LogUtil.ILogger logger;

    /**
     * appVersion
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * channel
     */
    public String getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }

    public HeaderInjector getHeaderInjector() {
        return headerInjector;
    }

    public IHttpListenerDelegate getHttpListenerDelegate() {
        return httpListenerDelegate;
    }

    public String getDomain() {
        return domain;
    }

    public LocationInjector getLocationInjector() {
        return locationInjector;
    }

    public LogUtil.ILogger getLogger() {
        return logger;
    }

    public ParamInjector getParamInjector() {
        return paramInjector;
    }

    /**
     * Both key strings are stored and returned unchanged, or null if the builder never set them.
     */
    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public long getTimeout() {
        return timeout;
    }

    public TraceIdInjector getTraceIdInjector() {
        return traceIdInjector;
    }

    public String getToken() {
        return token;
    }

    public UserInfoInjector getUserInfoInjector() {
        return userInfoInjector;
    }

    /**
     * Private, so Builder.build() is the only way to create a config. Each value is copied once,
     * so later builder changes do not reach this config, but injectors, the delegate and the
     * logger are shared by reference with the builder.
     */
    private KopHttpConfig(Builder builder) {
        this.headerInjector = Builder.getHeaderInjector(builder);
        this.paramInjector = Builder.getParamInjector(builder);
        this.userInfoInjector = Builder.getUserInfoInjector(builder);
        this.locationInjector = Builder.getLocationInjector(builder);
        this.appId = Builder.getAppId(builder);
        this.appVersion = Builder.getAppVersion(builder);
        this.channel = Builder.getChannel(builder);
        this.domain = Builder.getDomain(builder);
        this.token = Builder.getToken(builder);
        this.accessKey = Builder.getAccessKey(builder);
        this.secretKey = Builder.getSecretKey(builder);
        // Copied as a primitive, so 0 here means the builder's timeout was never set or was set to
        // 0.
        this.timeout = Builder.getTimeout(builder);
        this.httpListenerDelegate = Builder.getHttpListenerDelegate(builder);
        this.traceIdInjector = Builder.getTraceIdInjector(builder);
        this.logger = Builder.getLogger(builder);
    }

    /**
     * Mutable collector for the config values. Each setter stores its argument and returns this
     * builder so calls chain, and a later call for the same field overwrites the earlier one; e.g.
     * new Builder().setDomain(d).setTimeout(5000).build() yields a config whose other values are
     * null.
     */
    public static class Builder {

        private HeaderInjector headerInjector;
        private ParamInjector paramInjector;

        private UserInfoInjector userInfoInjector;
        private LocationInjector locationInjector;
        private TraceIdInjector traceIdInjector;
        private IHttpListenerDelegate httpListenerDelegate;

        private LogUtil.ILogger logger;
        private String domain;
        private String token;
        private String appId;
        private String appVersion;
        private String channel;
        private String accessKey;
        private String secretKey;
        private long timeout;

        /**
         * These static readers take the builder as an argument and are what the config constructor
         * uses to copy values; being public, they also let other code read a builder before build.
         */
        public static LogUtil.ILogger getLogger(Builder builder) {
            return builder.logger;
        }

        public static HeaderInjector getHeaderInjector(Builder builder) {
            return builder.headerInjector;
        }

        public static ParamInjector getParamInjector(Builder builder) {
            return builder.paramInjector;
        }

        public static UserInfoInjector getUserInfoInjector(Builder builder) {
            return builder.userInfoInjector;
        }

        public static LocationInjector getLocationInjector(Builder builder) {
            return builder.locationInjector;
        }

        public static IHttpListenerDelegate getHttpListenerDelegate(Builder builder) {
            return builder.httpListenerDelegate;
        }

        public static String getDomain(Builder builder) {
            return builder.domain;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getAppVersion(Builder builder) {
            return builder.appVersion;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

        public static TraceIdInjector getTraceIdInjector(Builder builder) {
            return builder.traceIdInjector;
        }

        public static String getAccessKey(Builder builder) {
            return builder.accessKey;
        }

        public static String getSecretKey(Builder builder) {
            return builder.secretKey;
        }

        public static long getTimeout(Builder builder) {
            return builder.timeout;
        }

        /**
         * Null is accepted and simply stored, like every other setter here.
         */
        public Builder setLogger(LogUtil.ILogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setHeaderInjector(HeaderInjector headerInjector) {
            this.headerInjector = headerInjector;
            return this;
        }

        public Builder setParamInjector(ParamInjector paramInjector) {
            this.paramInjector = paramInjector;
            return this;
        }

        public Builder setUserInfoInjector(UserInfoInjector userInfoInjector) {
            this.userInfoInjector = userInfoInjector;
            return this;
        }

        public Builder setTraceIdInjector(TraceIdInjector traceIdInjector) {
            this.traceIdInjector = traceIdInjector;
            return this;
        }

        public Builder setLocationInjector(LocationInjector locationInjector) {
            this.locationInjector = locationInjector;
            return this;
        }

        public Builder setHttpListenerDelegate(IHttpListenerDelegate httpListenerDelegate) {
            this.httpListenerDelegate = httpListenerDelegate;
            return this;
        }

        /**
         * The domain is stored as given, with no format check or trimming.
         */
        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }


        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        /**
         * Any long, including 0 or a negative number, is stored unchanged.
         */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs, and changes made after a build only affect later builds.
         */
        public KopHttpConfig build() {
            return new KopHttpConfig(this);
        }


    }
}
