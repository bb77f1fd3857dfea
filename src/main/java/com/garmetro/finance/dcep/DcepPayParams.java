/*
 * Carries the inputs for one payment from the caller into the payment activity. Five required
 * values are fixed in the Builder constructor and three optional location fields are set through
 * chained setters. build copies the builder's fields into an instance with only final fields,
 * which is Serializable so it can travel in an Intent under DCEP_PARAMS.
 */
package com.garmetro.finance.dcep;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 支付所需入参
 */
@Keep
public class DcepPayParams implements Serializable {

    @NonNull
    private final String token;
    @NonNull
    private final String payTicket;
    @NonNull
    private final String merchantId;
    @NonNull
    private final String orderNo;
    @NonNull
    private final String channelId;
    /**
     * Optional: stays null unless the matching Builder setter is called.
     */
    private final String cityId;
    private final String lng;
    private final String lat;

    /**
     * Intent extra key used by DcepTask to store these params and by DcepPayInfoActivity to read
     * them back.
     */
    public static final String DCEP_PARAMS = "dcep_pay_params";

    /**
     * Fields are copied once from the builder, so calling its setters afterwards does not change
     * this instance.
     */
    public DcepPayParams(Builder builder) {
        this.token = builder.token;
        this.payTicket = builder.payTicket;
        this.merchantId = builder.merchantId;
        this.orderNo = builder.orderNo;
        this.channelId = builder.channelId;
        this.cityId = builder.cityId;
        this.lng = builder.lng;
        this.lat = builder.lat;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @NonNull
    public String getMerchantId() {
        return merchantId;
    }

    @NonNull
    public String getOrderNo() {
        return orderNo;
    }

    @NonNull
    public String getPayTicket() {
        return payTicket;
    }

    @NonNull
    public String getToken() {
        return token;
    }

    public static class Builder {

        private final String orderNo;
        private final String token;
        private final String payTicket;
        private final String merchantId;
        private final String channelId;
        private String cityId;
        private String lng;
        private String lat;

        /**
         * The five required values can only be set here, so every builder has them from the start.
         */
        public Builder(@NonNull String token, @NonNull String payTicket, @NonNull String merchantId, @NonNull String orderNo, @NonNull String channelId) {
            this.token = token;
            this.payTicket = payTicket;
            this.merchantId = merchantId;
            this.orderNo = orderNo;
            this.channelId = channelId;
        }

        public DcepPayParams build() {
            return new DcepPayParams(this);
        }

        /**
         * Each setter returns the builder so calls chain, e.g. new Builder(t, p, m, o,
         * c).setCityId(city).setLat(a).setLng(b).build().
         */
        public DcepPayParams.Builder setCityId(@Nullable String cityId) {
            this.cityId = cityId;
            return this;
        }

        public DcepPayParams.Builder setLat(@Nullable String lat) {
            this.lat = lat;
            return this;
        }

        public DcepPayParams.Builder setLng(@Nullable String lng) {
            this.lng = lng;
            return this;
        }
    }
}
