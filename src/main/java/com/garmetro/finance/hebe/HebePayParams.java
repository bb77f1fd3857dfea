package com.garmetro.finance.hebe;

import androidx.annotation.Keep;

/**
 * What the caller hands to a pay flow: the pay token, the order, the biz info and contract info
 * (JSON), the channel and the utm tags.
 */
@Keep
public class HebePayParams {

    @Keep
    public static class BizInfo {
        public String createGuideFlag;
        public int isIdAuth;
    }

    @Keep
    public static class ContractInfo {
        public String contractId;
        public String notifyUrl;
    }

    @Keep
    public static class Builder {
        String token;
        String orderId;
        String bizInfo;
        String contractInfo;
        String channelId;
        String sourceScene;
        String utmSource;
        String utmMedium;
        String utmCampaign;
        String utmContent;

        public Builder(String token, String orderId, String uidType) {
            this.token = token;
            this.orderId = orderId;
        }

        public Builder setBizInfo(String bizInfo) {
            this.bizInfo = bizInfo;
            return this;
        }

        public Builder setContractInfo(String contractInfo) {
            this.contractInfo = contractInfo;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setSourceScene(String sourceScene) {
            this.sourceScene = sourceScene;
            return this;
        }

        public Builder setUtm(String source, String medium, String campaign, String content) {
            utmSource = source;
            utmMedium = medium;
            utmCampaign = campaign;
            utmContent = content;
            return this;
        }

        public HebePayParams build() {
            return new HebePayParams(this);
        }
    }

    private final Builder builder;

    public HebePayParams(Builder builder) {
        this.builder = builder;
    }

    public String getToken() {
        return builder.token;
    }

    public String getOrderId() {
        return builder.orderId;
    }

    public String getBizInfo() {
        return builder.bizInfo;
    }

    public String getContractInfo() {
        return builder.contractInfo;
    }

    public String getChannelId() {
        return builder.channelId;
    }

    public String getSourceScene() {
        return builder.sourceScene;
    }

    public String getUtmSource() {
        return builder.utmSource;
    }

    public String getUtmMedium() {
        return builder.utmMedium;
    }

    public String getUtmCampaign() {
        return builder.utmCampaign;
    }

    public String getUtmContent() {
        return builder.utmContent;
    }
}
