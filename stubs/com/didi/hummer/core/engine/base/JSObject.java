// Stand-in for the Hummer engine's values: a plain Java object standing for a JS object or function (no JS engine is bundled).
package com.didi.hummer.core.engine.base;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JSObject implements JSContext, JSCallback {
    private final Map<String, Object> properties = new ConcurrentHashMap<String, Object>();
    private final ICallback function;
    private int protectCount;
    private boolean released;

    public JSObject() {
        this(null);
    }

    /** A function value that runs the native callback. */
    public JSObject(ICallback function) {
        this.function = function;
    }

    @Override
    public Object get(String key) {
        return properties.get(key);
    }

    @Override
    public void set(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    @Override
    public String getString(String key) {
        Object v = properties.get(key);
        return v == null ? null : String.valueOf(v);
    }

    @Override
    public Object call(Object... args) {
        return function == null || released ? null : function.d(args);
    }

    @Override
    public Object d(Object... args) {
        return call(args);
    }

    @Override
    public synchronized void g() {
        protectCount++;
    }

    @Override
    public synchronized void F() {
        if (protectCount > 0) {
            protectCount--;
        }
    }

    public synchronized int getProtectCount() {
        return protectCount;
    }

    @Override
    public boolean isValid() {
        return !released;
    }

    @Override
    public void release() {
        released = true;
        properties.clear();
    }

    @Override
    public void b(String name, Object value) {
        set(name, value);
    }

    /** Scripts are not run: there is no JS engine in this build. */
    @Override
    public Object evaluateJavaScript(String script, String scriptName) {
        return null;
    }
}
