package com.didi.dqrutil.analysis;

import java.util.Map;

/**
 * Where scan analysis events go.
 */
public interface AnalysisInter {
    void trackEvent(String eventId, Map<String, Object> params);
}
