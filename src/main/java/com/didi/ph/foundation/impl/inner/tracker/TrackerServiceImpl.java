/*
 * Forwards tracking calls to the Omega SDK. The static init must run first: it gives Omega the
 * application context and turns off debug mode. When FoundationSDK has a config, init also
 * supplies the app version and the uid, city id and phone providers as suppliers. The instance
 * methods then pass error and event reports straight through.
 */
package com.didi.ph.foundation.impl.inner.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.didi.ph.foundation.sdk.FoundationConfig;
import com.didi.ph.foundation.sdk.FoundationSDK;
import com.didi.ph.foundation.service.tracker.TrackerService;
import com.didi.ph.serviceloader.ServicePriority;
import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * Desc: 埋点接口
 * @see com.didi.ph.foundation.service.tracker.TrackerService
 */
@ServicePriority(1)
public class TrackerServiceImpl implements TrackerService {

    public static void init(Context context) {
        Omega.init(context.getApplicationContext());
        Omega.setDebugModel(false);

        FoundationConfig config = FoundationSDK.getConfig();
        if (config != null) {
            Omega.setAppVersion(config.getAppVersion());
            // Each method reference evaluates its provider when init runs, so a null provider from
            // the config throws here, not on a later lookup.
            Omega.setGetUid(config.getUserIdProvider()::getUserId);
            Omega.setGetCityId(config.getCityIdProvider()::getCityId);
            Omega.setGetPhone(config.getPhoneProvider()::getPhone);
        }
    }

    @Override
    public void trackError(String eventName, Throwable throwable) {
        Omega.trackError(eventName, throwable);
    }

    @Override
    public void trackError(String errorCode, String errorMessage, String stackTrace, String occurredPage, String extraMessage, Map<String, Object> params) {
        // The page slot falls back to the stack trace: when occurredPage is null or empty,
        // stackTrace is sent in its place; otherwise stackTrace is not sent at all.
        Omega.trackError(errorCode, errorMessage, TextUtils.isEmpty(occurredPage) ? stackTrace : occurredPage, extraMessage, params);
    }

    @Override
    public void trackEvent(String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }
}
