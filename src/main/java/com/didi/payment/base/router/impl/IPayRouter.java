package com.didi.payment.base.router.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Opens a payment url (an activity, a bundle, a web page or another app) and reports its result.
 */
public interface IPayRouter {
    void route(@NonNull Context context, @NonNull String url, Map<String, Object> params, RouteCallback callback);

    String getUrl();

    void destroy();
}
