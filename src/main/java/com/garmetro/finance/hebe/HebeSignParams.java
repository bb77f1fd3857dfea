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

    private final Builder b;

    private HebeSignParams(Builder builder) {
        b = builder;
    }

    public String getToken() {
        return b.token;
    }

    public String getContractId() {
        return b.contractId;
    }

    public String getNotifyUrl() {
        return b.notifyUrl;
    }

    public String getAutoPayPath() {
        return b.autoPayPath;
    }

    public String getSignFlag() {
        return b.signFlag;
    }
}
