/*
 * Implements the logger service with empty bodies: every trace method, at the verbose, debug,
 * info, warning and error levels and with or without a throwable, returns at once and produces no
 * output.
 */
package com.didi.ph.foundation.impl.logger;

import com.didi.ph.foundation.service.logger.LoggerService;

/**
 * Desc: 日志打印接口实现
 * @see LoggerService
 */
public class LoggerServiceImpl implements LoggerService {


    @Override
    public void traceV(String tag, String message) {

    }

    @Override
    public void traceD(String tag, String message) {

    }

    @Override
    public void traceI(String tag, String message) {

    }

    @Override
    public void traceW(String tag, String message) {

    }

    @Override
    public void traceW(String tag, String message, Throwable tr) {

    }

    @Override
    public void traceE(String tag, String message) {

    }

    @Override
    public void traceE(String tag, String message, Throwable tr) {

    }
}
