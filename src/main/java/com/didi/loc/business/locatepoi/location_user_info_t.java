/*
 * Identifies the requesting user and app; every field except timestamp is a string that starts
 * null.
 */
package com.didi.loc.business.locatepoi;

import java.io.Serializable;

public class location_user_info_t implements Serializable {
    public String app_id;
    public String user_id;
    public String phone;
    public String imei;
    public long timestamp;
    public String app_version;
    public String modellevel;
}
