/*
 * Lists the supported map vendors, each with a short code that toString returns; DIDI and
 * DMAP_ONLY share "dmap", so only name() tells them apart.
 */
package com.didi.common.map;

public enum MapVendor {
    TENCENT("tmap"),

    AMAP("amap"),

    GOOGLE("gmap"),

    DIDI("dmap"),

    NUTITEQ("ntmap"),

    /**
     * 与 DIDI 使用相同的名称
     */
    DMAP_ONLY("dmap");

    private final String name;

    MapVendor(String name) {
        this.name = name;
    }

    /**
     * 字符串转换
     *
     * @return string
     */
    @Override
    public String toString() {
        return name;
    }
}
