// Stand-in for the foundation SDK's util.TypeResolver: finds the type argument a callback or listener class was declared with.
package com.didichuxing.foundation.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeResolver {
    private TypeResolver() {
    }

    /** The first type argument of the callback's generic interface or superclass, or Object. */
    public static Type resolveCallbackType(Object callback) {
        Type t = firstTypeArgument(callback.getClass());
        return t == null ? Object.class : t;
    }

    /** The class of the first type argument of the object's generic interface or superclass. */
    public static Class<?> resolveGenericClass(Object object) {
        Type t = firstTypeArgument(object.getClass());
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        return Object.class;
    }

    private static Type firstTypeArgument(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
