package com.didi.ph.foundation.sdk;

import java.util.Map;

/**
 * What the host tells the foundation services: app key and version, and providers of the user,
 * location and request values, read each time they are needed.
 */
public class FoundationConfig {

    public interface UserIdProvider {
        String getUserId();
    }

    public interface TokenProvider {
        String getToken();
    }

    public interface PhoneProvider {
        String getPhone();
    }

    public interface LatitudeProvider {
        double getLatitude();
    }

    public interface LongitudeProvider {
        double getLongitude();
    }

    public interface CityIdProvider {
        int getCityId();
    }

    public interface OrderCityIdProvider {
        int getOrderCityId();
    }

    public interface LanguageProvider {
        String getLanguage();
    }

    public interface RequestParamsProvider {
        Map<String, String> getParams();
    }

    private final Builder builder;

    private FoundationConfig(Builder builder) {
        this.builder = builder;
    }

    public String getAppKey() {
        return builder.appKey;
    }

    public String getAppVersion() {
        return builder.appVersion;
    }

    public UserIdProvider getUserIdProvider() {
        return builder.userIdProvider;
    }

    public TokenProvider getTokenProvider() {
        return builder.tokenProvider;
    }

    public PhoneProvider getPhoneProvider() {
        return builder.phoneProvider;
    }

    public LatitudeProvider getLatitudeProvider() {
        return builder.latitudeProvider;
    }

    public LongitudeProvider getLongitudeProvider() {
        return builder.longitudeProvider;
    }

    public CityIdProvider getCityIdProvider() {
        return builder.cityIdProvider;
    }

    public OrderCityIdProvider getOrderCityIdProvider() {
        return builder.orderCityIdProvider;
    }

    public LanguageProvider getLanguageProvider() {
        return builder.languageProvider;
    }

    public RequestParamsProvider getRequestParamsProvider() {
        return builder.requestParamsProvider;
    }

    public static class Builder {
        private String appKey;
        private String appVersion;
        private UserIdProvider userIdProvider;
        private TokenProvider tokenProvider;
        private PhoneProvider phoneProvider;
        private LatitudeProvider latitudeProvider;
        private LongitudeProvider longitudeProvider;
        private CityIdProvider cityIdProvider;
        private OrderCityIdProvider orderCityIdProvider;
        private LanguageProvider languageProvider;
        private RequestParamsProvider requestParamsProvider;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setUserIdProvider(UserIdProvider p) {
            this.userIdProvider = p;
            return this;
        }

        public Builder setTokenProvider(TokenProvider p) {
            this.tokenProvider = p;
            return this;
        }

        public Builder setPhoneProvider(PhoneProvider p) {
            this.phoneProvider = p;
            return this;
        }

        public Builder setLatitudeProvider(LatitudeProvider p) {
            this.latitudeProvider = p;
            return this;
        }

        public Builder setLongitudeProvider(LongitudeProvider p) {
            this.longitudeProvider = p;
            return this;
        }

        public Builder setCityIdProvider(CityIdProvider p) {
            this.cityIdProvider = p;
            return this;
        }

        public Builder setOrderCityIdProvider(OrderCityIdProvider p) {
            this.orderCityIdProvider = p;
            return this;
        }

        public Builder setLanguageProvider(LanguageProvider p) {
            this.languageProvider = p;
            return this;
        }

        public Builder setRequestParamsProvider(RequestParamsProvider p) {
            this.requestParamsProvider = p;
            return this;
        }

        public FoundationConfig build() {
            return new FoundationConfig(this);
        }
    }
}
