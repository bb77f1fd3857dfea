/*
 * One scanned wifi entry: frequency, level and time_diff as longs, mac and ssid strings, and a
 * connect flag.
 */
package com.didi.loc.business.locatepoi;

import java.io.Serializable;

public class wifi_info_t implements Serializable {
    public long frequency;
    public boolean connect;
    public String mac;
    public long time_diff;
    public String ssid;
    public long level;
}
