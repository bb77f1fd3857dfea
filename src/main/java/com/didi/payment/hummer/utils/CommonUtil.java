/*
 * Builds two diagnostic strings: an @-separated line of device values ending with the screen
 * density, and a full stack-trace text closed by a timestamped divider. Both methods catch their
 * own exceptions instead of throwing.
 */
package com.didi.payment.hummer.utils;

import android.content.Context;

import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {
    private static final String ERROR_DIVIDER = "=============";

    public static String getSecurityInfo(Context context) {
        String string = null;
        try {
            // Each of the five fields is prefixed by @. If any call throws, the catch leaves the
            // result null.
            string = String.format("@%s@%s@%s@%s@%s", new Object[]{WsgSecInfo.k0(context), WsgSecInfo.p(context), WsgSecInfo.a0(context), WsgSecInfo.i0(context), Float.valueOf(context.getResources().getDisplayMetrics().density)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public static String getStackTraceString(Throwable e) {
        if (e == null) {
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The trace goes into the writer for the returned text, and is also printed to
            // standard error, along with each cause in the chain.
            e.printStackTrace(pw);
            e.printStackTrace();
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace();
                cause = cause.getCause();
            }
            pw.close();
            // The footer is the divider, END, the current time to the minute and the divider
            // again, followed by three newlines.
            sw.append("=============END  " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + ERROR_DIVIDER + "\n\n\n");
            return sw.toString();
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }
}
