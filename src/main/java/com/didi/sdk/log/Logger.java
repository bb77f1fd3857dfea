/*
 * Static facade over one shared LoggerPrinter, and the class cannot be instantiated. Level methods
 * forward directly to that printer. The tag and method-count variants first derive a Printer
 * through forTag. Settings lookups go through getSettingsForTag. The floating-window calls forward
 * to the FloatingManager singleton.
 */
package com.didi.sdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.log.view.FloatingManager;

public final class Logger {
    public static final String defaultTag = "theone";
    public static final boolean enabled = true;
    private static final Printer printer = new LoggerPrinter();

    private Logger() {
    }

    public static Printer printerForTag(String str) {
        // Takes the method count from the shared printer's current settings, so a printer made
        // from a tag alone inherits that value.
        return printer.forTag(str, printer.getSettings().getMethodCount());
    }

    public static Printer printerForTagAndMethodCount(String str, int methodCount) {
        return printer.forTag(str, methodCount);
    }

    public static Printer printerForMethodCount(int methodCount) {
        // Passes a null tag and only changes the method count.
        return printer.forTag(null, methodCount);
    }

    public static Printer getLogger(String tag) {
        return printerForTag(tag);
    }

    public static void e(String tag, String msg) {
        // Logs through a printer derived for the tag and passes no throwable, whereas
        // error(String, ...) logs on the shared printer with no tag.
        printerForTag(tag).error(null, msg);
    }

    public static void log(String msg) {
        printer.debug(msg);
    }

    public static void debug(String str, Object... objArr) {
        printer.debug(str, objArr);
    }

    public static void info(String str, Object... objArr) {
        // Routes info to the notice level, the same mapping Printer's default info method uses.
        printer.notice(str, objArr);
    }

    public static void verbose(String str, Object... objArr) {
        printer.verbose(str, objArr);
    }

    public static void warn(String str, Object... objArr) {
        printer.warn(str, objArr);
    }

    public static void error(Throwable th, String str, Object... objArr) {
        printer.error(th, str, objArr);
    }

    public static void error(String str, Object... objArr) {
        printer.error(null, str, objArr);
    }

    public static void fatal(String str, Object... objArr) {
        printer.fatal(str, objArr);
    }

    public static Settings getDefaultSettings() {
        // Uses defaultTag, "theone", as the key for the settings lookup.
        return printer.getSettingsForTag(defaultTag);
    }

    public static Settings getSettingsForTag(String tag) {
        return printer.getSettingsForTag(tag);
    }

    public static void json(String str) {
        printer.json(str);
    }

    public static void xml(String str) {
        printer.xml(str);
    }

    public static void logWithTag(String tag, String msg) {
        printerForTag(tag).message(msg);
    }

    public static void showFloating(Context context) {
        // A null context is skipped here because FloatingManager.show reads the window service
        // from it at once; hide and dismiss check for a null context themselves.
        if (context != null)
            FloatingManager.getInstance().show(context);
    }

    public static void hideFloating(Context context) {
        if (FloatingManager.getInstance() != null)
            FloatingManager.getInstance().hide(context);
    }


    public static void dismissFloating(Context context) {
        if (FloatingManager.getInstance() != null)
            FloatingManager.getInstance().dismiss(context);
    }


    public static void setFloatingMessage(String msg) {
        // Null or empty messages stop here; FloatingManager also drops a message when no view
        // exists yet.
        if (!TextUtils.isEmpty(msg) && FloatingManager.getInstance() != null)
            FloatingManager.getInstance().setMessage(msg);
    }
}
