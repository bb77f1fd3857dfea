/*
 * Extends HebePayParams with six more options: a pay-and-sign guide flag, a selected password-free
 * flag, and a protocol title, prefix, name and URL. The nested Builder gathers these through
 * chainable setters. build() passes the builder to the public constructor, which lets the parent
 * copy its own fields first and then copies the six extras into private fields that only have
 * getters.
 */
package com.garmetro.finance.hebe;

import androidx.annotation.Keep;

@Keep
public class HebePayNewParams extends HebePayParams {

    @Keep
    public static class Builder extends HebePayParams.Builder {

        /**
         * If a setter is never called, the ints stay 0 and the Strings stay null, and build copies
         * those defaults.
         */
        private int guidePayAndSign;
        private int selectedNopass;
        private String protocolTitle;
        private String protocolPrefix;
        private String protocolName;
        private String protocolUrl;

        /**
         * Takes only a token and a uid type; the parent builder's middle argument is always the
         * empty string here.
         */
        public Builder(String payToken, String uidType) {
            super(payToken, "", uidType);
        }

        public Builder setGuidePayAndSign(int guidePayAndSign) {
            this.guidePayAndSign = guidePayAndSign;
            return this;
        }

        public Builder setProtocolName(String protocolName) {
            this.protocolName = protocolName;
            return this;
        }

        public Builder setProtocolPrefix(String protocolPrefix) {
            this.protocolPrefix = protocolPrefix;
            return this;
        }

        public Builder setProtocolTitle(String protocolTitle) {
            this.protocolTitle = protocolTitle;
            return this;
        }

        public Builder setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
            return this;
        }

        public Builder setSelectedNopass(int selectedNopass) {
            this.selectedNopass = selectedNopass;
            return this;
        }

        /**
         * Covariant return, so callers of this builder get a HebePayNewParams without casting.
         */
        @Override
        public HebePayNewParams build() {
            return new HebePayNewParams(this);
        }
    }

    private int guidePayAndSign;
    private int selectedNopass;
    private String protocolTitle;
    private String protocolPrefix;
    private String protocolName;
    private String protocolUrl;

    /**
     * super(builder) must come first, so the parent reads its own fields from the builder before
     * the six extra fields are copied.
     */
    public HebePayNewParams(Builder builder) {
        super(builder);
        guidePayAndSign = builder.guidePayAndSign;
        selectedNopass = builder.selectedNopass;
        protocolTitle = builder.protocolTitle;
        protocolPrefix = builder.protocolPrefix;
        protocolName = builder.protocolName;
        protocolUrl = builder.protocolUrl;
    }

    public int getGuidePayAndSign() {
        return guidePayAndSign;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolPrefix() {
        return protocolPrefix;
    }

    public String getProtocolTitle() {
        return protocolTitle;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public int getSelectedNopass() {
        return selectedNopass;
    }
}
