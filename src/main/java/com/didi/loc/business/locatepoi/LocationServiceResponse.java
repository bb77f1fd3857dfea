/*
 * Holds one location reply: timestamp, return code and message, plus a locations list that starts
 * empty rather than null.
 */
package com.didi.loc.business.locatepoi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  定位响应结构体
 */
public class LocationServiceResponse implements Serializable {
    public long timestamp;
    public int ret_code;
    public String ret_msg;
    public List<location_info_t> locations = new ArrayList<>();
}
