/*
 * Static logger for the SDK under the tag PoiBaseSDK. Each public method maps to an
 * android.util.Log priority and goes through safeLog, which calls log and drops any Exception it
 * throws. log writes only when logging is enabled and the priority is INFO or higher, producing
 * "tag message" through the Logger for INFO, WARN or ERROR. setLogFile can replace the Logger with
 * a PoiBaseFileLogger that writes into a directory. setEnabled and setDebugMode are global
 * switches shared by every caller.
 */
package com.sdk.poibase;

import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

import java.io.File;

public class PoiBaseBamaiLog {
    /**
     * Not final because setLogFile can swap it; every later call uses whichever Logger was set
     * last.
     */
    private static Logger logger;
    private static boolean debugMode = false;
    private static boolean enabled = true;
    private final static String TAG = "PoiBaseSDK";

    static {
        logger = LoggerFactory.getLogger(TAG);
    }
    private PoiBaseBamaiLog() {
    }

    private static TagInfo createTagInfo(String tag) {
        TagInfo tagInfo = new TagInfo();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements != null && elements.length > 5) {
            StackTraceElement element = elements[5];
            String className = element.getClassName();
            if (!TextUtils.isEmpty(className)) {
                String fileName = element.getFileName();
                String str = "";
                if (!TextUtils.isEmpty(fileName)) {
                    if (fileName.contains(".")) {
                        str = fileName.substring(0, fileName.indexOf("."));
                    }
                }
                if (TextUtils.isEmpty(str)) {
                    str = className.substring(className.lastIndexOf(".") + 1, className.length());
                }
                TagInfo.setTag(tagInfo, str);
                TagInfo.setMessage(tagInfo, " (" + element.getFileName() + ":" + element.getLineNumber() + ") ");
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            TagInfo.setTag(tagInfo, tag);
        }
        return tagInfo;
    }

    public static void debug(String tag, String msg, Object... args) {
        safeLog(Log.DEBUG, null, tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        safeLog(Log.ERROR, null, tag, msg, args);
    }

    public static void errorWithThrowable(String tag, Throwable throwable) {
        safeLog(Log.ERROR, throwable, tag, null, new Object[0]);

    }

    public static void errorWithMessage(String tag, Throwable throwable, String format, Object... args) {
        safeLog(Log.ERROR, throwable, tag, format, args);
    }

    public static void errorThrowable(Throwable throwable) {
        safeLog(Log.ERROR, throwable, null, null, new Object[0]);
    }

    public static void info(String tag, String msg, Object... args) {
        safeLog(Log.INFO, null, tag, msg, args);
    }

    private static void log(int priority, Throwable throwable, String tag, String msg, Object... args) {
        // A call with no message and no throwable writes nothing. The throwable-only helpers pass
        // a null msg and depend on the throwable to get through this check.
        if (TextUtils.isEmpty(msg) && throwable == null) {
            return;
        }
        TagInfo tagInfo = null;
        String logMessage = null;
        // The tag is used as given. A null tag, as from errorThrowable or warnThrowable, stays
        // null, and String.format prints it as "null" in the throwable branches.
        tagInfo = new TagInfo(tag, "");
        // In debug mode the formatted text is computed here and reused as content below, so
        // String.format runs only once.
        if (debugMode) {
            if (TextUtils.isEmpty(msg)) {
                logMessage = "";
            } else {
                logMessage = String.format(msg, args);
            }
            StringBuffer debugLogger = new StringBuffer();
            debugLogger.append(TagInfo.getTag(tagInfo)).append(" ");
            debugLogger.append(logMessage).append(" ");
            debugLogger.append(TagInfo.getMessage(tagInfo));
            if (TextUtils.isEmpty(debugLogger.toString())) {

            }
        }
        if (!enabled) {
            return;
        }
        // Log.VERBOSE and Log.DEBUG rank below Log.INFO, so verbose and debug calls end here even
        // when logging is enabled.
        if (priority < Log.INFO) {
            return;
        }
        String content = logMessage;
        // logMessage is still null unless debug mode formatted it above. A format string that
        // doesn't match args makes String.format throw here; safeLog swallows the exception, so
        // the line is lost.
        if (logMessage == null) {
            if (TextUtils.isEmpty(msg)) {
                content = "";
            } else {
                content = String.format(msg, args);
            }
        }
        switch (priority) {
            case Log.INFO:
                logger.info("%s %s", TagInfo.getTag(tagInfo), content);
                break;

            case Log.WARN:
                if (throwable == null) {
                    logger.warn("%s %s", TagInfo.getTag(tagInfo), content);
                } else {
                    // With a throwable, the text is formatted first and passed along with the
                    // throwable. Without one, the pattern and arguments go to the Logger
                    // unformatted.
                    logger.warn(String.format("%s %s", TagInfo.getTag(tagInfo), content), throwable);
                }
                break;

            case Log.ERROR:
                if (throwable == null) {
                    logger.error("%s %s", TagInfo.getTag(tagInfo), content);
                } else {
                    logger.error(String.format("%s %s", TagInfo.getTag(tagInfo), content), throwable);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Catches Exception only, so an Error thrown while logging still propagates.
     */
    private static void safeLog(int priority, Throwable throwable, String tag, String msg, Object... args) {
        try {
            log(priority, throwable, tag, msg, args);
        } catch (Exception e) {
            /* don't crash */
        }
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void setLogFile(File dir) {
        // A null, missing or non-directory path leaves the current Logger in place.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            logger = new PoiBaseFileLogger(dir);
        }
    }

    public static void setDebugMode(boolean isDebugMode) {
        debugMode = isDebugMode;
    }

    public static void verbose(String tag, String msg, Object... args) {
        safeLog(Log.VERBOSE, null, tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        safeLog(Log.WARN, null, tag, msg, args);
    }

    public static void warnWithThrowable(String tag, Throwable throwable) {
        safeLog(Log.WARN, throwable, tag, null, new Object[0]);
    }

    public static void warnThrowable(Throwable throwable) {
        safeLog(Log.WARN, throwable, null, null, new Object[0]);
    }

    public static class TagInfo {
        private String tag = "";
        private String message = "";

        public static String getTag(TagInfo tagInfo) {
            return tagInfo.tag;
        }

        public static String setTag(TagInfo tagInfo, String tag) {
            tagInfo.tag = tag;
            return tag;
        }

        public static String getMessage(TagInfo tagInfo) {
            return tagInfo.message;
        }

        public static String setMessage(TagInfo tagInfo, String message) {
            tagInfo.message = message;
            return message;
        }

        private TagInfo(){}

        private TagInfo(String tag, String message) {
            this.tag = tag;
            this.message = message;
        }

    }

}
