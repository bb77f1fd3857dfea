// Stand-in for the Hummer engine's JSValue: a JS object seen from Java (properties, call, keep-alive count).
package com.didi.hummer.core.engine;

public interface JSValue {
    Object get(String key);

    void set(String key, Object value);

    String getString(String key);

    /** Calls the value when it is a function. */
    Object call(Object... args);

    /** Keeps the value alive (protect). */
    void g();

    /** Releases a keep-alive (unprotect). */
    void F();

    boolean isValid();

    void release();
}
