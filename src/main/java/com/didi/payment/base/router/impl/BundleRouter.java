/*
 * Router chosen for njbundle URLs. route just stores the URL that getUrl returns. No navigation
 * happens and the callback is never called.
 */
package com.didi.payment.base.router.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

public class BundleRouter implements IPayRouter {

    private String url;

    @Override
    public void route(@NonNull Context context, @NonNull String url, Map<String, Object> params, RouteCallback callback) {
        this.url = url;
    }

    @Override
    public String getUrl(){
        return url;
    }

    @Override
    public void destroy() {

    }
}
