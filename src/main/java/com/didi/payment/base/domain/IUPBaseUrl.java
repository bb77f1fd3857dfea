package com.didi.payment.base.domain;

/**
 * The payment hosts of one environment: primary, secondary (fallback) and extra.
 */
public interface IUPBaseUrl {
    String getPrimaryUrl();

    String getSecondaryUrl();

    String getExtraUrl();
}
