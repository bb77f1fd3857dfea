/*
 * Carries one location request: the user, sensor and cell objects and the wifi list start non-null
 * and empty, while the two strings stay null until set.
 */
package com.didi.loc.business.locatepoi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  定位请求结构体，包含定位环境中的所有信息
 */
public class LocationServiceRequest implements Serializable, Cloneable {

    public location_user_info_t user_info = new location_user_info_t();
    public user_sensors_info_t user_sensors_info = new user_sensors_info_t();
    public long trace_id;
    public List<wifi_info_t> wifis = new ArrayList<>();
    public String listeners_info;
    public cell_info_t cell = new cell_info_t();
    public long valid_flag;
    public long version;
    public String tencent_loc;
}
