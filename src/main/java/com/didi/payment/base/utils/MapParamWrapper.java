package com.didi.payment.base.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed reads from a parameter map.
 */
public class MapParamWrapper {
    protected Map<String, Object> map;

    public MapParamWrapper(Map<String, Object> map) {
        this.map = map == null ? new HashMap<String, Object>() : map;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public boolean contains(String key) {
        return map.containsKey(key) && map.get(key) != null;
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public Object getObject(String key) {
        return map.get(key);
    }

    public String getString(String key, String defaultValue) {
        Object value = map.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
