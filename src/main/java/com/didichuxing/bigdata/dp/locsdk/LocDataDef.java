package com.didichuxing.bigdata.dp.locsdk;

/**
 * Data kinds the location SDK reports.
 */
public class LocDataDef {

    /** One wifi access point seen. */
    public static class LocWifiInfo {
        public String bssid;
        public String ssid;
        public int level;
        public long timestamp;

        public LocWifiInfo(String bssid, String ssid, int level, long timestamp) {
            this.bssid = bssid;
            this.ssid = ssid;
            this.level = level;
            this.timestamp = timestamp;
        }
    }
}
