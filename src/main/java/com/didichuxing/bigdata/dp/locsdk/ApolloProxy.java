package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The location SDK's toggles, read through Apollo.
 */
public class ApolloProxy {
    private static final ApolloProxy INSTANCE = new ApolloProxy();

    private ApolloProxy() {
    }

    public static ApolloProxy getInstance() {
        return INSTANCE;
    }

    private static boolean allow(String name) {
        IToggle t = Apollo.getToggle(name);
        return t != null && t.allow();
    }

    public long getPassiveGpsThreshold() {
        IToggle t = Apollo.getToggle("locsdk_passive_gps");
        return t.allow() ? t.getExperiment().getParam("threshold", 5000) : 5000;
    }

    public int getOmegaSampleRate() {
        IToggle t = Apollo.getToggle("locsdk_omega_sample");
        return t.allow() ? t.getExperiment().getParam("rate", 0) : 0;
    }

    public boolean isDidiNlpEnabled() {
        return allow("locsdk_didi_nlp");
    }

    public boolean isPassiveGpsEnabled() {
        return allow("locsdk_passive_gps");
    }

    public boolean isWifiScanEnabled() {
        return allow("locsdk_wifi_scan");
    }

    public boolean isBluetoothTransferEnabled() {
        return allow("locsdk_start_bluetooth_transfer");
    }

    public boolean isBluetoothTransferAtUserOffEnabled() {
        return allow("locsdk_start_bluetooth_transfer_at_user_off");
    }

    public boolean isGpsStuckStatEnabled() {
        return allow("locsdk_gps_stuck_stat");
    }

    public boolean isNtpAdjustLocTimeEnabled() {
        return allow("locsdk_ntp_adjust_loctime");
    }

    public boolean isNtpAdjustWhenLocCreate() {
        return allow("locsdk_ntp_adjust_when_create");
    }
}
