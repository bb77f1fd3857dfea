package com.garmetro.finance.hebe;

/**
 * The withhold contract to sign: pay token, contract id, notify url and the auto-pay path ("1":
 * sign before the next password pay, "4": no skip).
 */
public class HebeSignParams {

    public static class Builder {
        private final String token;
        private final String contractId;
        private final String notifyUrl;
        private final String autoPayPath;
        private String signFlag;

        public Builder(String token, String contractId, String notifyUrl, String autoPayPath) {
            this.token = token;
            this.contractId = contractId;
            this.notifyUrl = notifyUrl;
            this.autoPayPath = autoPayPath;
        }

        public Builder setSignFlag(String signFlag) {
            this.signFlag = signFlag;
            return this;
        }

        public HebeSignParams build() {
            return new HebeSignParams(this);
        }
    }

    private final Builder builder;

    private HebeSignParams(Builder builder) {
        this.builder = builder;
    }

    public String getToken() {
        return builder.token;
    }

    public String getContractId() {
        return builder.contractId;
    }

    public String getNotifyUrl() {
        return builder.notifyUrl;
    }

    public String getAutoPayPath() {
        return builder.autoPayPath;
    }

    public String getSignFlag() {
        return builder.signFlag;
    }
}
