package com.didi.common.map.internal;

import com.didi.common.map.DiDiMapTraceLog;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * Where the map facade sends a MapNotExistApiException from a delegate: the call is logged and
 * the caller goes on with its fallback value.
 */
public final class MapExceptionHandler {

    private MapExceptionHandler() {
    }

    public static void handle(MapNotExistApiException e) {
        handleException(e);
    }

    public static void handleException(MapNotExistApiException e) {
        if (e != null) {
            DiDiMapTraceLog.logTagged("MapExceptionHandler", "api not exist: " + e.getMessage());
        }
    }

    public static void handleExceptionQuietly(MapNotExistApiException e) {
    }
}
