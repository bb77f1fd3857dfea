package com.didi.bike.ammox.tech.log;

import com.didi.bike.ammox.AmmoxService;
import com.didi.bike.ammox.collect.ServiceCollection;

/**
 * Each method takes a prefix that locates the source of a log line. The WithThrowable variants
 * also append the throwable's message.
 */
@ServiceCollection
public interface LogService extends AmmoxService {
    /**
     * 输出 VERBOSE 日志
     * @param prefix 前缀，用来定位日志，可以是Activity、Presenter、Issue等
     * @param content 日志内容
     */
    void logVerbose(String prefix, String content);

    /**
     * 输出 Error 日志
     */
    void logError(String prefix, String content);

    /**
     * 通过 LoggerFactory 输出日志
     */
    void printLog(String prefix, String content);

    /**
     * 输出 Info 日志
     */
    void logInfo(String prefix, String content);


    /**
     * 输出 Debug 日志
     */
    void logDebug(String prefix, String content);

    /**
     * 输出 Error 日志，附带异常信息
     */
    void logErrorWithThrowable(String prefix, String content, Throwable throwable);

    /**
     * 输出 Info 日志，附带异常信息
     */
    void logInfoWithThrowable(String prefix, String content, Throwable throwable);

    default void log(String prefix, String content) {
        printLog(prefix, content);
    }

    default void info(String prefix, String content) {
        logInfo(prefix, content);
    }
}
