package com.didichuxing.diface.logger;

import java.util.Map;

/**
 * One face SDK log event.
 */
public class LogParam {
    public String eventId;
    public String sessionId;
    public String appPac;
    public String pkgName;
    public long timestamp = System.currentTimeMillis();
    public Map<String, Object> eventDetail;

    public LogParam(String eventId) {
        this.eventId = eventId;
    }
}
