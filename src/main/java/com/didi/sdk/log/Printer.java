/*
 * Contract for a leveled logger that can derive tagged printers, print JSON and XML, and expose
 * its settings. info and d are default shortcuts that delegate to notice and debug, so
 * implementations supply only the abstract methods.
 */
package com.didi.sdk.log;

public interface Printer {
    Printer forTag(String str, int methodCount);

    Settings getSettings();
    void debug(String str, Object... objArr);

    void error(Throwable th, String str, Object... objArr);

    void warn(String str, Object... objArr);

    void message(String str);

    void notice(String str, Object... objArr);

    void verbose(String str, Object... objArr);

    void fatal(String str, Object... objArr);

    void json(String str);

    void trace(String str, Object... objArr);

    void xml(String str);

    Settings getSettingsForTag(String str);

    /**
     * info is notice; d is debug.
     */
    default void info(String str, Object... objArr) {
        notice(str, objArr);
    }

    default void d(String str, Object... objArr) {
        debug(str, objArr);
    }
}
