package com.didi.sdk.map.walknavi.didiwalkline;

import com.didi.common.map.MapVendor;

/**
 * Who asks for walking lines: a product id, b map vendor, c phone number, d passenger id.
 */
public class CommonInitParams {
    public int a;
    public MapVendor b;
    public String c;
    public String d;
}
