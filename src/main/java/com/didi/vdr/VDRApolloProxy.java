package com.didi.vdr;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The dead-reckoning SDK's toggles, read through Apollo.
 */
public class VDRApolloProxy {

    private static long param(String name, String key, long def) {
        IToggle t = Apollo.getToggle(name);
        if (t == null || !t.allow() || t.getExperiment() == null) {
            return def;
        }
        Object v = t.getExperiment().getParam(key, def);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    /** Minimum sensor sample interval in microseconds; 0 keeps every sample. */
    public static long getSensorMinInterval() {
        return param("vdrsdk_sensor_min_interval", "us", 0L);
    }

    public static String getTcnModelType() {
        IToggle t = Apollo.getToggle("vdrsdk_tcn_model_type");
        if (t == null || !t.allow() || t.getExperiment() == null) {
            return "";
        }
        return String.valueOf(t.getExperiment().getParam("type", ""));
    }

    /** {use tcn}. */
    public static long[] getTcnConfig() {
        IToggle t = Apollo.getToggle("vdrsdk_tcn_config");
        return new long[]{t != null && t.allow() ? 1 : 0};
    }

    /** Phone-model parameters for the engine; {0, 0} for none. */
    public static long[] getPhoneModelCustomParams() {
        IToggle t = Apollo.getToggle("vdrsdk_phone_model_params");
        if (t == null || !t.allow() || t.getExperiment() == null) {
            return new long[]{0, 0};
        }
        String[] parts = String.valueOf(t.getExperiment().getParam("params", "")).split(",");
        long[] values = new long[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                values[i] = Long.parseLong(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return new long[]{0, 0};
        }
        return values.length >= 2 ? values : new long[]{0, 0};
    }
}
