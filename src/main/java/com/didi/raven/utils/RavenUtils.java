/*
 * Static helpers around one shared Gson instance: JSON to and from maps and lists, URL form
 * encoding, and turning a Throwable into plain strings.
 */
package com.didi.raven.utils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RavenUtils {

    private static final Gson gson = new Gson();

    /**
     * Returns three strings in fixed order: toString(), the localized message (which may be null),
     * and the stack trace with one frame per line.
     */
    public static String[] describeThrowable(@NonNull Throwable throwable) {
        //simple exception model
        String exMsg = throwable.toString();
        String exLocalMsg = throwable.getLocalizedMessage();
        String stackTrace = stackTraceToString(throwable.getStackTrace());

        String[] result = new String[] { exMsg, exLocalMsg, stackTrace };
        return result;
    }

    /**
     * Raw Map.class makes Gson choose its own map types, so JSON numbers arrive as Double; for
     * example 3 becomes 3.0.
     */
    public static Map<String, Object> parseMap(String mapJsonStr) {
        return gson.fromJson(mapJsonStr, Map.class);
    }

    public static String toJsonList(List<Map<String, Object>> list) {
        return gson.toJson(list);
    }

    public static String toJsonMap(Map<String, Object> map) {
        return gson.toJson(map);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * Serializes first, then form-encodes, so {"k":1} becomes %7B%22k%22%3A1%7D.
     */
    public static String toEncodedJson(Object src) throws UnsupportedEncodingException {
        String json = toJson(src);
        return urlEncode(json);
    }


    /**
     * Rewrites null values to "" in place. Keys must be Strings or the cast throws
     * ClassCastException. Replacing the value of an existing key is not a structural change, so
     * the iteration over entrySet continues.
     */
    public static void fillNullValues(Map map) {
        if (map == null) {
            return;
        }
        for (Object entryObj : map.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                map.put(key, "");
            }
        }
    }

    /**
     * Malformed JSON gives an empty list instead of an exception. Elements come back as Gson's own
     * maps, with numbers as Double.
     */
    public static List<Map<String, Object>> parseList(String listJsonStr) {
        List<Map<String, Object>> result = new ArrayList<>();
        try {
            result = gson.fromJson(listJsonStr, List.class);
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    ///---------- 网络方法 ---------------------------------------------------------//
    public static String urlEncode(String base) throws UnsupportedEncodingException {
        // Form encoding turns spaces into + and reserved chars into %XX, so "a b&c" gives
        // "a+b%26c".
        return URLEncoder.encode(base, "UTF-8");
    }

    public static String urlEncodeWithCharset(String base, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(base, charset);
    }

    /**
     * Every frame, the last one included, is followed by a newline; an empty trace gives "".
     */
    private static String stackTraceToString(StackTraceElement[] stackTrace) {
        StringBuffer buff = new StringBuffer();
        for (StackTraceElement el : stackTrace) {
            buff.append(el);
            buff.append("\n");
        }
        return buff.toString();
    }

}
