package com.didi.didipay.pay.util;

import java.util.HashMap;
import java.util.Map;

public class DidiPayTransformUtls {

    public static Map<String, Object> transformMap(Map<String, String> map) {
        Map<String, Object> result = new HashMap<>();
        if (map != null) {
            result.putAll(map);
        }
        return result;
    }
}
