/*
 * Receives a log line with a numeric level, a caller-chosen prefix and a message. LogServiceImpl
 * hands one to it from each level method.
 */
package com.didi.bike.ammox.tech.log;

public interface LogRecorder {
    /**
     * Levels rise from verbose (1) to error (4). Only these four values are used by
     * LogServiceImpl.
     */
    public static final int LOG_VERBOSE = 0x1;
    public static final int LOG_DEBUG = 0x2;
    public static final int LOG_INFO = 0x3;
    public static final int LOG_ERROR = 0x4;

    /**
     * 输出日志
     * @param level       Log的等级：LOG_VERBOSE,
     *                    LOG_DEBUG,
     *                    LOG_INFO,
     *                    LOG_ERROR
     */
    void log(int level, String prefix, String message);
}
