package com.didi.ph.foundation.service.tracker;

import java.util.Map;

public interface TrackerService {
    void trackEvent(String eventId, Map<String, Object> params);

    void trackError(String eventName, Throwable throwable);

    void trackError(String errorCode, String errorMessage, String stackTrace, String occurredPage,
                    String extraMessage, Map<String, Object> params);
}
