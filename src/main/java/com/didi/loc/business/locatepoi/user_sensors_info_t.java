/*
 * Device state sent with a request: a timestamp, six int readings or levels and three boolean
 * switches, all defaulting to zero or false.
 */
package com.didi.loc.business.locatepoi;

import java.io.Serializable;

public class user_sensors_info_t implements Serializable {
    public long timestamp;
    public int connect_type;
    public int air_press;
    public int light_value;
    public boolean wifi_open_not;
    public boolean wifi_scan_available;
    public boolean gps_open_not;
    public int gps_inter;
    public int location_switch_level;
    public int location_permission;
}
