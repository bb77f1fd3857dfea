// Stand-in for the foundation SDK's util.Introspector: reads an object's properties into a map.
package com.didichuxing.foundation.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Introspector {
    private Introspector() {
    }

    /**
     * Public getters (getX/isX) and fields of the object, by property name; with skipNull, null values
     * are left out.
     */
    public static Map<String, Object> toMap(Object object, boolean skipNull) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (object == null) {
            return map;
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || map.containsKey(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(object);
                    if (v != null || !skipNull) {
                        map.put(f.getName(), v);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        for (Method m : object.getClass().getMethods()) {
            String n = m.getName();
            if (m.getParameterTypes().length != 0 || m.getDeclaringClass() == Object.class || Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            String prop = null;
            if (n.startsWith("get") && n.length() > 3) {
                prop = Character.toLowerCase(n.charAt(3)) + n.substring(4);
            } else if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class)) {
                prop = Character.toLowerCase(n.charAt(2)) + n.substring(3);
            }
            if (prop == null || map.containsKey(prop)) {
                continue;
            }
            try {
                Object v = m.invoke(object);
                if (v != null || !skipNull) {
                    map.put(prop, v);
                }
            } catch (Exception ignored) {
            }
        }
        return map;
    }
}
