package com.didi.sdk.map.walknavi.didiwalkline;

import com.didi.common.map.MapVendor;

/**
 * Who asks for walking lines.
 */
public class CommonInitParams {
    public int productId;
    public MapVendor mapVendor;
    public String phone;
    public String passengerId;
}
