/*
 * Mutable record of one location fix, passed around the navigation code. Most fields are public
 * and read or written directly; planSpeed, offset and flag are private and reached only through
 * their getters and setters. The static isGpsOrVdrName and the instance method hasGpsOrVdrProvider
 * run the same case-insensitive substring test, the first on any name and the second on the
 * provider field. isSamePosition compares six measured values but leaves out time, provider and
 * source. Several numeric fields, such as timestamp, accuracy, planSpeed, offset, precision, flag,
 * index and satelliteNum, start at -1 until something assigns them.
 */
package com.didi.navi.outer.navigation;

import com.didi.hawaii.utils.StringUtil;

public class NavigationGpsDescriptor {
    /**
     * Separate from time and localTime; toString prints both time and timestamp, so the two can
     * differ for one fix.
     */
    public long timestamp = -1;

    // Type
    public static final int TYPE_UNKNOWN = 0;

    public static final int TYPE_NORMAL = 1;

    public static final int TYPE_SIMULATED = 2;

    public static final int TYPE_MATCHED = 4;

    // Status
    public static final int STATUS_NOT_FOUND = 404;

    public static final int STATUS_OK = 1;

    public static final int STATUS_NONE = 0;

    public static final int STATUS_INVALID = -1;

    // GPS 来源
    public static final String PROVIDER_GPS = "gps"; // GPS

    public static final String PROVIDER_NETWORK = "network"; // 网络

    // 本类提供的级别定义
    public static final int PRIORITY_HIGH = 2;

    public static final int PRIORITY_MEDIUM = 3;

    public static final int PRIORITY_LOW = 4;

    /**
     * True when the lower-cased name contains "gps" or "vdr" anywhere, so "GPS", "fused_gps" and
     * "VDR" all match and "network" does not. There is no empty check, so the name must not be
     * null.
     */
    public static boolean isGpsOrVdrName(String name) {
        return name.toLowerCase().contains(PROVIDER_GPS)
                || name.toLowerCase().contains("vdr");
    }

    // 经度
    public double longitude = 0.0;

    // 纬度
    public double latitude = 0.0;

    // 速度
    public float speed = 0.0f;

    // 精度
    public float accuracy = -1;

    public float bearing = 0.0f;

    // 定位时间戳
    public long time = 0;

    // 海拔
    public double altitude = 0.0;

    // 来源
    public String provider = "";

    public String source = "";

    /**
     * Private, unlike most fields here: it is written only through setPlanSpeed, and toString
     * reports it.
     */
    private float planSpeed = -1.0f;

    private float offset = -1.0f;

    public float precision = -1;

    public String roadName = "";

    private int flag = -1;

    public int index = -1;

    public String flpStrategy = "";

    public int satelliteNum = -1;

    public long localTime = 0;

    public String getRawSource() {
        return null;
    }

    public String getRawText() {
        return null;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getPlanSpeed() {
        return planSpeed;
    }

    public float getOffset() {
        return offset;
    }

    public String getRoadName() {
        return roadName;
    }

    public int getFlag() {
        return flag;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Latitude comes first, then a comma with no space: latitude 39.9 and longitude 116.4 give
     * "39.9,116.4".
     */
    public String getLatLngString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(latitude).append(",").append(longitude);
        return stringBuilder.toString();
    }

    public String getProvider() {
        return provider;
    }

    public int getIndex() {
        return index;
    }

    public String getSource() {
        return source;
    }

    public float getBearing() {
        return bearing;
    }

    public long getTime() {
        return time;
    }

    /**
     * Uses exact == on doubles and floats, so a difference in the last bit counts as a different
     * position, and a NaN field never matches, even against this same object. Two fixes taken at
     * different times with identical values count as the same; a null argument gives false.
     */
    public boolean isSamePosition(NavigationGpsDescriptor pos) {
        if (pos == null) {
            return false;
        }

        return longitude == pos.longitude && latitude == pos.latitude
                && accuracy == pos.accuracy && altitude == pos.altitude
                && speed == pos.speed && bearing == pos.bearing;
    }

    public boolean isGpsOrVdr() {
        return hasGpsOrVdrProvider();
    }

    /**
     * Gives false when StringUtil.isEmpty reports the provider empty; otherwise it applies the
     * same "gps"/"vdr" substring test as isGpsOrVdrName, so "GPS" passes and "network" fails.
     */
    public boolean hasGpsOrVdrProvider() {
        if (StringUtil.isEmpty(provider)) {
            return false;
        }

        return provider.toLowerCase().contains(PROVIDER_GPS)
                || provider.toLowerCase().contains("vdr");
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        // Field order is latitude, longitude, bearing, time, timestamp, provider, accuracy,
        // planSpeed, offset, flag and source. Speed, altitude, roadName and index are not printed.
        stringBuilder.append("[").append(latitude).append(", ")
                .append(longitude).append(", ").append(bearing).append(", ")
                .append(time).append(", ").append(timestamp).append(", ")
                .append(provider).append(", ").append(accuracy).append(", ")
                .append(planSpeed).append(", ").append(offset).append(", ")
                .append(flag).append(", ").append(source).append("]");
        return stringBuilder.toString();
    }



    /**
     * These setters only assign; no range or null checks are made.
     */
    public void setPlanSpeed(float planSpeed) {
        this.planSpeed = planSpeed;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
