package com.didi.map.base;

/**
 * Plain data holder; every field is public and starts at zero.
 */
public class TrafficEventRoutePoint {

    /**
     * 所在 pass 中点下标中的位置
     * 默认0
     */
    public int coorIdx;

    /**
     * 在 coorIdx 到 coorIdx+1 的范围中的位置
     */
    public int shapeOffset;

    /** 唯一 id */
    public long eventId;

    /** 点的类型 */
    public int accessType;

}
