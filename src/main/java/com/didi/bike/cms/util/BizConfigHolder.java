/*
 * A static, process-wide map from an id string to its config. putConfig replaces any earlier
 * config stored under the same id. getConfig returns null when nothing is stored.
 */
package com.didi.bike.cms.util;

import com.didi.bike.cms.LegoInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储业务配置
 */
public class BizConfigHolder {
    private static Map<String, LegoInstance.Config> configs = new HashMap<>();

    public static void putConfig(String spotId, LegoInstance.Config config) {
        configs.put(spotId, config);
    }

    public static LegoInstance.Config getConfig(String bizId) {
        return configs.get(bizId);
    }
}
