package com.didi.sdk.push.log;

import java.util.Map;

/**
 * A push log event, reported as a map.
 */
public abstract class LogEvent {

    public abstract Map<String, Object> toMap();

    public interface Builder<T extends LogEvent> {
        T build();
    }
}
