/*
 * Passes JS tracking calls for events and errors straight to the TrackerService obtained from
 * ServiceLoader.
 */
package com.didi.hummerx.comp;

import android.text.TextUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.ph.foundation.service.tracker.TrackerService;
import com.didi.ph.serviceloader.ServiceLoader;

import java.util.Map;

@Component("Omega")
public class HMXOmega {
    @JsMethod("trackEvent")
    public static void trackEvent(String eventId, Map<String, Object> params) {
        // An event without an id is dropped without contacting the service.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        TrackerService trackerService = ServiceLoader.getService(TrackerService.class);
        trackerService.trackEvent(eventId, params);
    }

    @JsMethod("trackError")
    public static void trackError(String errBase, String errNo, String errType, String errMsg, String errStack, Map<String, Object> params) {
        // trackError does no checks: every argument, null included, reaches the service as given.
        TrackerService trackerService = ServiceLoader.getService(TrackerService.class);
        trackerService.trackError(errBase, errNo, errType, errMsg, errStack, params);
    }
}
