/*
 * Builds the IPoiBaseApi. It rejects a null context with a RuntimeException, runs SystemUtil.init
 * on it, and returns PoiBaseApiImpl.getInstance for the application context. createPoiBaseApi
 * passes isGlobal as false.
 */
package com.sdk.poibase;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;

public class PoiBaseApiFactory {
    public static IPoiBaseApi createPoiBaseApi(Context context) {
        return createPoiBaseApiWithOption(context, false);
    }

    public static IPoiBaseApi createPoiBaseApiWithOption(Context context, boolean isGlobal) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        SystemUtil.init(context);
        return PoiBaseApiImpl.getInstance(context.getApplicationContext(), isGlobal);
    }
}
