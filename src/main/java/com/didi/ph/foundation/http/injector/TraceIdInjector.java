package com.didi.ph.foundation.http.injector;

/** A trace id per request, sent as its rid header. */
public interface TraceIdInjector {
    String getTraceId();
}
