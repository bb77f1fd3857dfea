/*
 * Writes log lines through a Logger under the tag maplog, gated on each call by
 * PoiBaseLibApolloUtil.isMapLogEnabled(). Every public method funnels into log with a level
 * number: 4 for info, 5 for warn and notice, 2 and 3 for verbose and debug. log formats the
 * message with String.format and puts the caller's tag in front. Only levels 4, 5 and 6 reach the
 * logger, so verbose and debug calls produce no output.
 */
package com.sdk.poibase;

import android.text.TextUtils;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public final class L {
    private static final Logger logger;
    private static boolean debugMode;
    private static String TAG;

    /**
     * Overwritten from PoiBaseLibApolloUtil.isMapLogEnabled() on every log call, so its initial
     * value has no effect on output.
     */
    private static boolean logEnabled = false;

   static {
       TAG = "maplog";
       logger = LoggerFactory.getLogger(TAG);
       debugMode = false;
    }

    /**
     * An empty or null tag leaves TagInfo.tag as the empty string set by its constructor.
     */
    private static TagInfo createTagInfo(String str) {
        TagInfo tagInfo = new TagInfo();
        if (!TextUtils.isEmpty(str)) {
            TagInfo.setTag(tagInfo, str);
        }
        return tagInfo;
    }

    public static void debug(String str, String str2, Object... objArr) {
        log(3, null, str, str2, objArr);
    }

    public static void warn(String str, String str2, Object... objArr) {
        log(5, null, str, str2, objArr);
    }

    public static void warnWithThrowable(String str, Throwable th) {
        log(5, th, str, null, new Object[0]);
    }

    public static void warnThrowable(Throwable th) {
        log(5, th, null, null, new Object[0]);
    }

    public static void info(String str, String str2, Object... objArr) {
        log(4, null, str, str2, objArr);
    }

    private static void log(int i, Throwable th, String str, String str2, Object... objArr) {
        StringBuffer stringBuffer;
        Object obj = null;
        // There is nothing to write when there is neither message text nor a throwable. The
        // throwable helpers pass a null message and rely on the throwable to get past this check.
        if (TextUtils.isEmpty(str2) && th == null) {
            return;
        }

        logEnabled = PoiBaseLibApolloUtil.isMapLogEnabled();
        TagInfo tagInfo = null;
        // In debug mode the tag and formatted text are built here and kept in tagInfo and obj, so
        // the null checks below skip building them a second time.
        if (debugMode) {
            tagInfo = createTagInfo(str);
            if (TextUtils.isEmpty(str2)) {
                obj = "";
            } else {
                obj = String.format(str2, objArr);
            }
            stringBuffer = new StringBuffer();
            stringBuffer.append(TagInfo.getTag(tagInfo)).append(" ");
            stringBuffer.append(obj).append(" ");
            stringBuffer.append(TagInfo.getMessage(tagInfo));
            if (TextUtils.isEmpty(stringBuffer.toString())) {
            }
        }
        if (!logEnabled) {
            return;
        }
        if (tagInfo == null) {
            tagInfo = createTagInfo(str);
        }
        if (obj == null) {
            if (TextUtils.isEmpty(str2)) {
                obj = "";
            } else {
                // String.format throws when str2 and objArr don't match. log does not catch this,
                // so the exception reaches the caller.
                obj = String.format(str2, objArr);
            }
        }
        switch (i) {
            case 4:
                // The third %s is TagInfo.message, which only the constructor sets, so it is
                // always empty here.
                logger.info("%s %s %s", TagInfo.getTag(tagInfo), obj, TagInfo.getMessage(tagInfo));
                break;
            case 5:
                if (th == null) {
                    logger.warn("%s %s %s", TagInfo.getTag(tagInfo), obj, TagInfo.getMessage(tagInfo));
                    break;
                } else {
                    // With a throwable, the line is formatted up front so the Logger overload that
                    // takes a message and a Throwable can be used. Without one, the pattern and
                    // arguments go to the logger as they are.
                    logger.warn(String.format("%s %s %s", new Object[]{TagInfo.getTag(tagInfo), obj, TagInfo.getMessage(tagInfo)}), th);
                    break;
                }
            case 6:
                if (th == null) {
                    logger.error("%s %s %s", TagInfo.getTag(tagInfo), obj, TagInfo.getMessage(tagInfo));
                    break;
                } else {
                    logger.error(String.format("%s %s %s", new Object[]{TagInfo.getTag(tagInfo), obj, TagInfo.getMessage(tagInfo)}), th);
                    break;
                }
            default:
                break;
        }
    }

    public static void setDebugMode(boolean z) {
        debugMode = z;
    }

    public static void verbose(String str, String str2, Object... objArr) {
        log(2, null, str, str2, objArr);
    }

    public static void notice(String str, String str2, Object... objArr) {
        log(5, null, str, str2, objArr);
    }

    public static void noticeWithThrowable(String str, Throwable th) {
        log(5, th, str, null, new Object[0]);
    }

    public static void noticeThrowable(Throwable th) {
        log(5, th, null, null, new Object[0]);
    }

    public static class TagInfo {
        private String message;
        private String tag;

        private TagInfo() {
            this.tag = "";
            this.message = "";
        }

        public static String getTag(TagInfo tagInfo) {
            return tagInfo.tag;
        }

        public static String setTag(TagInfo tagInfo, String str) {
            tagInfo.tag = str;
            return str;
        }

        public static String getMessage(TagInfo tagInfo) {
            return tagInfo.message;
        }
    }

}
