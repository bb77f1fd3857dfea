// Stand-in for the Hummer SDK's generated component invokers: runs a method of the component by name, converting script values to the parameter types.
package com.didi.hummer.component;

import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public abstract class ComponentInvoker<T> extends BaseInvoker<T> {

    protected abstract Class<T> componentClass();

    @Override
    public Object e(T nativeObj, String funcName, Object[] args) {
        for (Method m : componentClass().getMethods()) {
            if (!m.getName().equals(funcName) || m.getParameterTypes().length != args.length) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Object[] converted = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                converted[i] = convert(args[i], types[i]);
            }
            try {
                return m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : nativeObj, converted);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                throw t instanceof RuntimeException ? (RuntimeException) t : new IllegalStateException(t);
            }
        }
        return null;
    }

    private static Object convert(Object v, Class<?> type) {
        if (v == null) {
            if (type == boolean.class) {
                return false;
            }
            if (type.isPrimitive()) {
                return convert(0, type);
            }
            return null;
        }
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class || type == Integer.class) {
                return n.intValue();
            } else if (type == long.class || type == Long.class) {
                return n.longValue();
            } else if (type == float.class || type == Float.class) {
                return n.floatValue();
            } else if (type == double.class || type == Double.class) {
                return n.doubleValue();
            } else if (type == boolean.class || type == Boolean.class) {
                return n.intValue() != 0;
            }
        }
        if (v instanceof String) {
            String s = (String) v;
            if (type == boolean.class || type == Boolean.class) {
                return Boolean.parseBoolean(s);
            }
            if (List.class.isAssignableFrom(type) && HMGsonUtil.c(s)) {
                return HMGsonUtil.a(s, List.class);
            }
            if (Map.class.isAssignableFrom(type) && HMGsonUtil.d(s)) {
                return HMGsonUtil.a(s, Map.class);
            }
        }
        if (type == String.class) {
            return String.valueOf(v);
        }
        return null;
    }
}
