// Stand-in for the Hummer SDK's BaseInvoker: makes a component's native object (b) and runs its methods by name (e).
package com.didi.hummer.render.component.view;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

public abstract class BaseInvoker<T> {
    /** Finds the native objects of a page by their JS object id. */
    public static final class Refs {
        private final HummerContext context;

        Refs(HummerContext context) {
            this.context = context;
        }

        public Object b(long id) {
            return context.getObject(id);
        }
    }

    /** The context the invoker is registered with. */
    protected HummerContext a;
    /** The page's native objects. */
    protected Refs b;

    public void attach(HummerContext context) {
        this.a = context;
        this.b = new Refs(context);
    }

    public abstract String getName();

    /** Makes the native object for a new JS object. */
    public abstract T b(JSValue jsValue, Object[] args);

    /** Runs the named method on the native object (null for static methods). */
    public abstract Object e(T nativeObj, String funcName, Object[] args);
}
