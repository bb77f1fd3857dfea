/*
 * Implements LogService by writing to the "bike" logger through printLog and, when a LogRecorder
 * is present, also passing it a thread-tagged copy of the message. Each level method takes the
 * same two steps: a debuggability check decides whether printLog runs, then the recorder gets the
 * message at the matching level constant. init must come first, since both the context and the
 * recorder are set there.
 */
package com.didi.bike.ammox.tech.log;

import android.content.Context;
import android.text.TextUtils;

import com.didi.bike.utils.CommonUtil;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(value = LogService.class, priority = 2)
public class LogServiceImpl implements LogService {
    private static final String TAG = "bike";

    private Context context;
    /**
     * May be null. Each level method checks it before use.
     */
    private LogRecorder recorder;

    @Override
    public void init(Context context) {
        this.recorder = ServiceLoader.c(LogRecorder.class).a();
        this.context = context;
    }

    @Override
    public void release() {
    }

    /**
     * 是否是Debug模式
     */
    private boolean isDebugMode() {
        // Depends on the context from init.
        return CommonUtil.isDebuggable(this.context);
    }

    /**
     * 格式化当前消息，加上线程信息
     */
    private String formatMessage(String message) {
        StringBuilder sb = new StringBuilder();
        // For example, thread 1 named "main" gives "[Thread-1(main)] msg", and thread 23 named
        // "pool-1" gives "[Thread-23(non-main)] msg". The name is shown only when it is exactly
        // "main".
        sb.append("[Thread-" + Thread.currentThread().getId());
        String thread = Thread.currentThread().getName();
        if (!TextUtils.isEmpty(thread) && TextUtils.equals(thread, "main")) {
            sb.append("(");
            sb.append(thread);
            sb.append(")");
        } else {
            sb.append("(non-main)");
        }
        sb.append("]");
        sb.append(" ");
        sb.append(message);
        return sb.toString();
    }


    @Override
    public void logVerbose(String prefix, String content) {
        if (isDebugMode()) {
            formatMessage(content);
        } else {
            // Only non-debuggable builds reach printLog from the level methods.
            this.printLog(prefix, content);
        }
        if (this.recorder != null) {
            this.recorder.log(LogRecorder.LOG_VERBOSE, prefix, formatMessage(content));
        }
    }

    @Override
    public void logError(String prefix, String content) {
        if (isDebugMode()) {
            formatMessage(content);
        } else {
            this.printLog(prefix, content);
        }
        if (this.recorder != null) {
            this.recorder.log(LogRecorder.LOG_ERROR, prefix, formatMessage(content));
        }
    }

    @Override
    public void printLog(String prefix, String content) {
        // Always logs at info level, whatever the calling method. Prefix "Home" with content
        // "start" gives "Home - start".
        LoggerFactory.getLogger(TAG).info("%s - %s", prefix, content);
    }

    @Override
    public void logInfo(String prefix, String content) {
        if (isDebugMode()) {
            formatMessage(content);
        } else {
            this.printLog(prefix, content);
        }
        if (this.recorder != null) {
            this.recorder.log(LogRecorder.LOG_INFO, prefix, formatMessage(content));
        }
    }

    @Override
    public void logDebug(String prefix, String content) {
        if (isDebugMode()) {
            formatMessage(content);
        } else {
            this.printLog(prefix, content);
        }
        if (this.recorder != null) {
            this.recorder.log(LogRecorder.LOG_DEBUG, prefix, formatMessage(content));
        }
    }

    @Override
    public void logErrorWithThrowable(String prefix, String content, Throwable throwable) {
        if (isDebugMode()) {
            formatMessage(content);
        } else {
            this.printLog(prefix, content);
        }
        if (this.recorder != null) {
            // Only the throwable's message is appended after ":", not its stack trace. A null
            // message appears as "null".
            this.recorder.log(LogRecorder.LOG_ERROR, prefix, formatMessage(content) + ":" + throwable.getMessage());
        }
    }

    @Override
    public void logInfoWithThrowable(String prefix, String content, Throwable throwable) {
        if (isDebugMode()) {
            formatMessage(content);
        } else {
            this.printLog(prefix, content);
        }
        if (this.recorder != null) {
            // Same as logErrorWithThrowable, but recorded at LOG_INFO.
            this.recorder.log(LogRecorder.LOG_INFO, prefix, formatMessage(content) + ":" + throwable.getMessage());
        }
    }
}
