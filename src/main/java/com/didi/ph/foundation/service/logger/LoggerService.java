package com.didi.ph.foundation.service.logger;

public interface LoggerService {
    void traceV(String tag, String message);

    void traceD(String tag, String message);

    void traceI(String tag, String message);

    void traceW(String tag, String message);

    void traceW(String tag, String message, Throwable throwable);

    void traceE(String tag, String message);

    void traceE(String tag, String message, Throwable throwable);
}
