package com.didichuxing.bigdata.dp.locsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The location server's answer: candidate positions.
 */
public class LocationServiceResponse {
    public int ret_code;
    public String ret_msg;
    public List<location_info_t> locations = new ArrayList<location_info_t>();
}
