// Stand-in for the Hummer engine's JSContext: the global object of a page's JS context.
package com.didi.hummer.core.engine;

public interface JSContext extends JSValue {
    /** Sets a global value. */
    void b(String name, Object value);

    Object evaluateJavaScript(String script, String scriptName);
}
