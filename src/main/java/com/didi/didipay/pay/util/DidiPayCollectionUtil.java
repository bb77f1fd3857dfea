/*
 * Three typed variants of one merge, each copying every entry of source into target with putAll.
 * Each does nothing when target is null or CollectionUtil.isEmpty reports source empty.
 */
package com.didi.didipay.pay.util;

import com.didi.sdk.util.collection.CollectionUtil;

import java.util.Map;

public class DidiPayCollectionUtil {

    public static void mergeObjectMap(Map<String, Object> target, Map<String, Object> source) {
        if (target == null || CollectionUtil.isEmpty(source)) {
            return;
        }

        // Duplicate keys take the source value, so target {k=1} merged with source {k=2} ends as
        // {k=2}.
        target.putAll(source);
    }

    public static void mergeStringMap(Map<String, String> target, Map<String, String> source) {
        if (target == null || CollectionUtil.isEmpty(source)) {
            return;
        }

        target.putAll(source);
    }

    public static void mergeStringIntoObjectMap(Map<String, Object> target, Map<String, String> source) {
        if (target == null || CollectionUtil.isEmpty(source)) {
            return;
        }

        target.putAll(source);
    }

}
