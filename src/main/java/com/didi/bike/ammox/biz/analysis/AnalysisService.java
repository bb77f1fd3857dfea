package com.didi.bike.ammox.biz.analysis;

import com.didi.bike.ammox.AmmoxService;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking events, handed on to Omega.
 */
public class AnalysisService implements AmmoxService {
    public void trackEvent(String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params == null ? new HashMap<String, Object>() : params);
    }
}
