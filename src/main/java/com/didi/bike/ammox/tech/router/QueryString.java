package com.didi.bike.ammox.tech.router;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Query strings as raw "key=value" items and as maps; a key given more than once maps to the
 * list of its values.
 */
public final class QueryString {

    private QueryString() {
    }

    public static Map<String, Object> createMap() {
        return new LinkedHashMap<>();
    }

    public static List<String> split(String query) {
        List<String> items = new ArrayList<>();
        if (Utils.isEmpty(query)) {
            return items;
        }
        for (String item : query.split("&")) {
            if (item.length() > 0) {
                items.add(item);
            }
        }
        return items;
    }

    public static Map<String, Object> toMap(List<String> rawParams, boolean decode) {
        Map<String, Object> map = createMap();
        if (rawParams == null) {
            return map;
        }
        for (String item : rawParams) {
            int eq = item.indexOf('=');
            String key = eq < 0 ? item : item.substring(0, eq);
            String value = eq < 0 ? "" : item.substring(eq + 1);
            if (decode) {
                key = Uri.decode(key);
                value = Uri.decode(value);
            }
            Object old = map.get(key);
            if (old == null) {
                map.put(key, value);
            } else if (old instanceof List) {
                ((List<String>) old).add(value);
            } else {
                List<String> values = new ArrayList<>();
                values.add((String) old);
                values.add(value);
                map.put(key, values);
            }
        }
        return map;
    }

    /**
     * Joins the map as "key=value" items with '&'; null encoding means URI encoding.
     */
    public static String join(Map<String, Object> params, String encoding) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            List<Object> values = new ArrayList<>();
            if (entry.getValue() instanceof List) {
                values.addAll((List<?>) entry.getValue());
            } else {
                values.add(entry.getValue());
            }
            for (Object value : values) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode(entry.getKey(), encoding)).append('=').append(encode(value == null ? "" : value.toString(), encoding));
            }
        }
        return sb.toString();
    }

    private static String encode(String s, String encoding) {
        if (encoding == null) {
            return Uri.encode(s);
        }
        try {
            return URLEncoder.encode(s, encoding).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return Uri.encode(s);
        }
    }

}
