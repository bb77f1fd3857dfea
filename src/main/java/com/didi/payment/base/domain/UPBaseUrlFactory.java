package com.didi.payment.base.domain;

/**
 * The payment hosts. Type 0 is the wallet environment; its host is the "payment.wallet.host"
 * setting (a system property) when set.
 */
public class UPBaseUrlFactory {
    public static final String HOST_SETTING = "payment.wallet.host";

    public static IUPBaseUrl create(int type) {
        final String host = System.getProperty(HOST_SETTING);
        return new IUPBaseUrl() {
            @Override
            public String getPrimaryUrl() {
                return host != null ? host : "https://pay.wallet.example";
            }

            @Override
            public String getSecondaryUrl() {
                return host != null ? host : "https://wallet.example";
            }

            @Override
            public String getExtraUrl() {
                return host != null ? host : "https://payment.example";
            }
        };
    }
}
