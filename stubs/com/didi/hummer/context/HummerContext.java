// Stand-in for the Hummer SDK's HummerContext: a page's registered native components, its global object and the objects made for the page.
package com.didi.hummer.context;

import android.content.Context;

import com.didi.hummer.HummerSDK;
import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.core.engine.base.JSObject;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummer.render.style.HummerLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HummerContext {
    private final Context context;
    private final HummerLayout container;
    private final String namespace;
    private final JSObject jsContext = new JSObject();
    private final Map<String, BaseInvoker<?>> invokers = new ConcurrentHashMap<String, BaseInvoker<?>>();
    private final Map<Long, Object> objects = new ConcurrentHashMap<Long, Object>();
    private final List<String> scriptNames = new ArrayList<String>();
    private boolean destroyed;

    public HummerContext(HummerLayout container) {
        this(container, HummerSDK.NAMESPACE_DEFAULT);
    }

    public HummerContext(HummerLayout container, String namespace) {
        this.container = container;
        this.context = container.getContext();
        this.namespace = namespace == null ? HummerSDK.NAMESPACE_DEFAULT : namespace;
    }

    public Context getContext() {
        return context;
    }

    /** The page's context. */
    public Context h() {
        return context;
    }

    public HummerLayout getContainer() {
        return container;
    }

    public String getNamespace() {
        return namespace;
    }

    /** The page's global JS object. */
    public JSContext i() {
        return jsContext;
    }

    public void registerInvoker(BaseInvoker<?> invoker) {
        invoker.attach(this);
        invokers.put(invoker.getName(), invoker);
    }

    public BaseInvoker<?> getInvoker(String name) {
        return invokers.get(name);
    }

    /** Puts a native function on the global object. */
    public void F(String name, ICallback callback) {
        jsContext.set(name, new JSObject(callback));
    }

    /** Puts a native function on the object. */
    public void E(JSValue object, String name, ICallback callback) {
        if (object != null) {
            object.set(name, new JSObject(callback));
        }
    }

    /** Keeps the script's name; the script itself is not run (no JS engine in this build). */
    public Object evaluateScript(String script, String scriptName) {
        synchronized (scriptNames) {
            scriptNames.add(scriptName);
        }
        return jsContext.evaluateJavaScript(script, scriptName);
    }

    public Object evaluateJavaScript(String script, String scriptName) {
        return evaluateScript(script, scriptName);
    }

    public List<String> getEvaluatedScripts() {
        synchronized (scriptNames) {
            return Collections.unmodifiableList(new ArrayList<String>(scriptNames));
        }
    }

    /**
     * What a script's invoke(className, objID, method, ...args) does: "constructor" makes the native
     * object for objID, any other method runs on it (objID 0: the class's static methods).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object invoke(String className, long objId, String method, Object... args) {
        BaseInvoker invoker = invokers.get(className);
        if (invoker == null || destroyed) {
            return null;
        }
        Object[] a = args == null ? new Object[0] : args;
        if ("constructor".equals(method)) {
            JSValue jsValue = new JSObject();
            Object obj = invoker.b(jsValue, a);
            if (obj != null) {
                objects.put(objId, obj);
            }
            return obj;
        }
        return invoker.e(objId == 0 ? null : objects.get(objId), method, a);
    }

    public Object getObject(long objId) {
        return objects.get(objId);
    }

    /** Destroys the page. */
    public void v() {
        destroyed = true;
        objects.clear();
        jsContext.release();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
