/*
 * Plain data holder for a chosen map location: coordinates, accuracy, altitude, capture time,
 * address text, bearing, speed, source and provider, all in public mutable fields with no
 * behavior.
 */
package com.didi.map.poiconfirm.model;

/**
 * 地图选址结果地址
 */
public final class Location {

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 精度
     */
    public float accuracy;

    /**
     * 高度
     */
    public double altitude;

    /**
     * 标识位置信息被采集的时间
     */
    public long time;

    /**
     * 地址
     */
    public String address;

    /**
     * 方向信息
     */
    public float bearing;

    /**
     * 速度信息
     */
    public float speed;

    /**
     * 获取地址信息的来源
     */
    public int source;

    public String provider;

}
