/*
 * Reports whether the running device's Build.MODEL matches, ignoring case, any entry in a fixed
 * model list, using a linear scan that is repeated on every call.
 */
package com.didi.map.core.base.impl;

import android.os.Build;

/**
 * 校验当前设备型号是否在列表中
 */

public class DeviceModelChecker {

    private static String[] MODELS = new String[]{"GT-I9508V", "T8950", "R811", "G730-T00", "Y17t",
            "B199", "8817D", "G9250", "Nexus 5", "MI 4LTE",
            "HM NOTE 1LTETD", "8705", "5951", "A766", "A590", "T528W", "M8sw",
            "D816W", "8195", "GN705T", "G3588V", "Y27", "SM-G9008V", "N9109W",
            "S880", "MI NOTE LTE", "MI NOTE PRO", "LG-D802"};

    public static boolean isListedDevice() {
        String model = Build.MODEL;
        for (int i = 0, size = MODELS.length; i < size; i++) {
            // Case is ignored, so a model reported as "nexus 5" still matches the "Nexus 5" entry.
            if (model.equalsIgnoreCase(MODELS[i])) {
                return true;
            }
        }
        return false;
    }
}
