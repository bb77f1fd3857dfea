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

    private final Builder b;

    public HebePayParams(Builder builder) {
        b = builder;
    }

    public String getToken() {
        return b.token;
    }

    public String getOrderId() {
        return b.orderId;
    }

    public String getBizInfo() {
        return b.bizInfo;
    }

    public String getContractInfo() {
        return b.contractInfo;
    }

    public String getChannelId() {
        return b.channelId;
    }

    public String getSourceScene() {
        return b.sourceScene;
    }

    public String getUtmSource() {
        return b.utmSource;
    }

    public String getUtmMedium() {
        return b.utmMedium;
    }

    public String getUtmCampaign() {
        return b.utmCampaign;
    }

    public String getUtmContent() {
        return b.utmContent;
    }
}
