/*
 * A mutable value object for one location result, built by static factory methods that each copy
 * position, motion, accuracy and time fields from a different source into a fresh instance. Each
 * factory sets its own provider tag and coordinate type: the Android Location factories always use
 * fixed GPS tags with WGS84, and the fused-result factories attach strategy strings built by
 * StringUtils from the same source object. Fields whose defaults are -1 mean "not set" until a
 * factory fills them, and only the v2 factory touches the vdr fields. toString renders a compact
 * one-line log form.
 */
package com.didi.flp.data_structure;

import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.didi.flp.utils.StringUtils;
import com.didi.vdr.entity.DidiVDRLocation;

/**
 * 功能描述： 数据结构：Flp定位结果
 */
@Keep
public class FLPLocation {

    /**
     * Provider tags written by the factories; transVDRAndGPS2FLP compares against
     * PROVIDER_INERTIAL with equals to pick the coordinate type.
     */
    public static final String PROVIDER_GPS = "gps";
    public static final String PROVIDER_BLUETOOTH_GPS = "bluetooth-gps";
    public static final String PROVIDER_BLUETOOTH_FLP = "bluetooth-flp";
    public static final String PROVIDER_VDR = "vdr";
    public static final String PROVIDER_INERTIAL = "inertial";
    public static final String PROVIDER_NLP = "nlp";
    public static final String PROVIDER_FLP = "flp";

    /**
     * Values held in coordinateType: raw GPS factories use WGS84, while inertial and fused results
     * use GCJ02.
     */
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    @Keep
    private double longitude;
    @Keep
    private double latitude;
    @Keep
    private double altitude;
    @Keep
    private long timestamp;
    @Keep
    private long elapsedRealtime;
    @Keep
    private float accuracy;
    @Keep
    private float bearing;
    @Keep
    private float speed;
    @Keep
    private String provider;
    @Keep
    private int coordinateType;
    /**
     * -1 marks "no value"; only transInternalLocation2FLP overwrites this together with
     * vdrBearingConfidence and staticStatus.
     */
    @Keep
    private float vdrBearing = -1;
    @Keep
    private int staticStatus = -1;
    @Keep
    private float vdrBearingConfidence = -1;
    /**
     * Defaults to 1 and is overwritten on every call of transInternalLocation2FLP, whatever the
     * vdr condition there.
     */
    @Keep
    private int vdrAllSceneConfidence4Use = 1;
    /**
     * Stays -1 unless transInternalLocation2FLP copies the source's strategy version.
     */
    @Keep
    private int flpStrategyVersion = -1;

    // 航向值，不输出
    @Keep
    private double lineDirection = -1;

    // 定位策略
    @Keep
    private String strategy;
    // 简化的策略
    @Keep
    private String simplifiedStrategy;

    /**
     * Copies every field straight from the InternalLocation, including its already-millisecond
     * elapsed realtime and its provider string, and derives only the coordinate type and the two
     * strategy strings.
     */
    @Deprecated
    public static FLPLocation transVDRAndGPS2FLP(InternalLocation location, boolean isInLocalOpt, int resultVersion) {

        FLPLocation localLocation = new FLPLocation();
        localLocation.setLongitude(location.getLongitude());
        localLocation.setLatitude(location.getLatitude());
        localLocation.setAltitude(location.getAltitude());
        localLocation.setBearing(location.getBearing());
        localLocation.setSpeed(location.getSpeed());
        localLocation.setAccuracy(location.getAccuracy());

        localLocation.setTimestamp(location.getTimestamp());
        long cutElapsedRealtime;
        cutElapsedRealtime = location.getElapsedRealtime();

        localLocation.setElapsedRealtime(cutElapsedRealtime);

        localLocation.setProvider(location.getProvider());

        // Calling equals on the constant keeps this null-safe: a null provider gives false and
        // falls to WGS84.
        if (FLPLocation.PROVIDER_INERTIAL.equals(localLocation.getProvider())) {
            localLocation.setCoordinateType(FLPLocation.COORDINATE_TYPE_GCJ02);
        } else {
            localLocation.setCoordinateType(FLPLocation.COORDINATE_TYPE_WGS84);
        }
        // isInLocalOpt goes in as the second argument with false for the last two, whereas
        // transFusedLocation2FLP passes true, isInLocalV, true.
        localLocation.setStrategy(StringUtils.getStrategy(location, isInLocalOpt, false, false));
        localLocation.setSimplifiedStrategy(StringUtils.getSimplifiedStrategy(location, false, resultVersion));

        return localLocation;
    }


    /**
     * 蓝牙 GPS 定位（无 vdr 字段），统一转换为FLP结果结构
     */
    public static FLPLocation transBTGPS2FLP(Location location) {

        // No strategy strings are set here, so strategy and simplifiedStrategy stay null and all
        // vdr fields keep their -1 defaults.
        FLPLocation localLocation = new FLPLocation();

        localLocation.setLongitude(location.getLongitude());
        localLocation.setLatitude(location.getLatitude());
        localLocation.setAltitude(location.getAltitude());
        localLocation.setBearing(location.getBearing());
        localLocation.setSpeed(location.getSpeed());
        localLocation.setAccuracy(location.getAccuracy());

        // getTime is wall-clock milliseconds, while elapsedRealtime below comes from the boot-time
        // clock, so the two fields use different time bases.
        localLocation.setTimestamp(location.getTime());
        long cutElapsedRealtime;
        cutElapsedRealtime = getSystemLocationElapsedRealtime(location);

        localLocation.setElapsedRealtime(cutElapsedRealtime);

        localLocation.setProvider(FLPLocation.PROVIDER_BLUETOOTH_GPS);
        localLocation.setCoordinateType(FLPLocation.COORDINATE_TYPE_WGS84);


        return localLocation;
    }

    /**
     * 系统Location返回值 gps WGS84坐标，无 vdr 字段
     * <p>
     * 统一转换为FLP结果结构
     */
    public static FLPLocation transOriginGPS2FLP(Location location) {

        // Same copy as transBTGPS2FLP; only the provider tag differs.
        FLPLocation localLocation = new FLPLocation();

        localLocation.setLongitude(location.getLongitude());
        localLocation.setLatitude(location.getLatitude());
        localLocation.setAltitude(location.getAltitude());
        localLocation.setBearing(location.getBearing());
        localLocation.setSpeed(location.getSpeed());
        localLocation.setAccuracy(location.getAccuracy());

        localLocation.setTimestamp(location.getTime());
        long cutElapsedRealtime;
        cutElapsedRealtime = getSystemLocationElapsedRealtime(location);

        localLocation.setElapsedRealtime(cutElapsedRealtime);

        localLocation.setProvider(FLPLocation.PROVIDER_GPS);
        localLocation.setCoordinateType(FLPLocation.COORDINATE_TYPE_WGS84);


        return localLocation;
    }


    /**
     * 获取系统 Location ElapsedRealtime 时间（ms为单位）
     */
    private static long getSystemLocationElapsedRealtime(Location location) {
        if (null == location) {
            return SystemClock.elapsedRealtime();
        }

        long cutElapsedRealtime = 0;
        // From API 17 the fix carries its own boot-clock stamp in nanoseconds, divided down to
        // milliseconds, e.g. 5,000,000,000 ns gives 5,000 ms. Older devices fall back to the
        // current boot-clock time, which is the moment of conversion rather than of the fix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cutElapsedRealtime = location.getElapsedRealtimeNanos() / 1000000;
        } else {
            cutElapsedRealtime = SystemClock.elapsedRealtime();
        }

        return cutElapsedRealtime;
    }


    /**
     * FLP GCJ02 融合结果兼容结构
     *
     * @param sdk_loc    原 sdk 定位信息组装的 GPSInternalWrapper
     * @param fused_loc  FLP 输出的 InternalLocation
     * @param isInLocalV 是否是局部模式
     */
    @Deprecated
    public static FLPLocation transFusedLocation2FLP(
            GPSInternalWrapper sdk_loc,
            InternalLocation fused_loc,
            boolean isInLocalV,
            int resultVersion
    ) {

        // Longitude, latitude and accuracy come from the wrapper's adapted fusion fields, while
        // altitude, bearing, speed and both timestamps come from fused_loc; the result is always
        // tagged flp and GCJ02.
        FLPLocation localLocation = new FLPLocation();

        localLocation.setLongitude(sdk_loc.fusion_lon_);
        localLocation.setLatitude(sdk_loc.fusion_lat_);
        localLocation.setAltitude(fused_loc.getAltitude());
        localLocation.setBearing(fused_loc.getBearing());
        localLocation.setSpeed(fused_loc.getSpeed());
        localLocation.setAccuracy(sdk_loc.accuracy);

        localLocation.setTimestamp(fused_loc.getTimestamp());

        long cutElapsedRealtime;
        cutElapsedRealtime = fused_loc.getElapsedRealtime();

        localLocation.setElapsedRealtime(cutElapsedRealtime);

        localLocation.setProvider(FLPLocation.PROVIDER_FLP);
        localLocation.setCoordinateType(FLPLocation.COORDINATE_TYPE_GCJ02);
        // The first flag is fixed at true here, unlike transVDRAndGPS2FLP, and isInLocalV is
        // passed to both strategy helpers.
        localLocation.setStrategy(StringUtils.getStrategy(fused_loc, true, isInLocalV, true));
        localLocation.setSimplifiedStrategy(StringUtils.getSimplifiedStrategy(fused_loc,  isInLocalV, resultVersion));

        return localLocation;
    }


    /**
     * FLP 融合结果转换为FLP结果结构
     *
     * @param fused_loc  FLP 输出的 InternalLocation
     */
    public static FLPLocation transInternalLocation2FLP(
            com.didi.flp.v2.entity.InternalLocation fused_loc,
            int serviceMode, int strategyVersion,
            Location bestGpsLocation, float bestGPSConfidence, DidiVDRLocation edrLocation, int logType
    ) {

        // Unlike the other factories, provider and coordinate type are taken from the source, not
        // fixed.
        FLPLocation localLocation = new FLPLocation();

        localLocation.setLongitude(fused_loc.getLongitude());
        localLocation.setLatitude(fused_loc.getLatitude());
        localLocation.setAltitude(fused_loc.getAltitude());
        localLocation.setBearing(fused_loc.getBearing());
        localLocation.setSpeed(fused_loc.getSpeed());
        localLocation.setAccuracy(fused_loc.getAccuracy());

        localLocation.setTimestamp(fused_loc.getTimestamp());

        long cutElapsedRealtime;
        cutElapsedRealtime = fused_loc.getElapsedRealtime();

        localLocation.setElapsedRealtime(cutElapsedRealtime);

        localLocation.setProvider(fused_loc.getProviderString());
        localLocation.setCoordinateType(fused_loc.getCoordinateType());

        localLocation.setFlpStrategyVersion(fused_loc.getFlpStrategyVersion());

        // The three vdr fields are copied if either the bearing or the static status is
        // non-negative; otherwise they keep -1. Example: bearing 0 with status -1 outputs
        // vdrBearing 360, while bearing -1 with status 1 writes vdrBearing -1, the confidence, and
        // staticStatus 1.
        if (fused_loc.getVdrBearing()>= 0.0 || fused_loc.getStaticStatus() >= 0) {
            float vdrBearing = fused_loc.getVdrBearing();

            // 航向 0 以 360 输出
            if (vdrBearing ==0) {
                // Turning 0 into 360 keeps a valid north heading apart from any caller test that
                // treats 0 or below as absent.
                vdrBearing = 360;
            }

            localLocation.setVdrBearing(vdrBearing);
            localLocation.setVdrBearingConfidence(fused_loc.getVdrBearingConfidence());
            localLocation.setStaticStatus(fused_loc.getStaticStatus());
        }
        localLocation.setVdrAllSceneConfidence4Use(fused_loc.getVdrAllSceneConfidence4Use());

        // Both strategy strings use the v2-specific StringUtils methods; the extra GPS, VDR and
        // mode arguments feed only the simplified form.
        localLocation.setStrategy(StringUtils.getInternalStrategy(fused_loc));

        localLocation.setSimplifiedStrategy(StringUtils.getInternalSimplifiedStrategy(fused_loc, serviceMode, strategyVersion,
                bestGpsLocation, bestGPSConfidence, edrLocation, logType));

        return localLocation;
    }


    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public void setElapsedRealtime(long elapsedRealtime) {
        this.elapsedRealtime = elapsedRealtime;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public float getVdrBearing() {
        return vdrBearing;
    }

    public void setVdrBearing(float vdrBearing) {
        this.vdrBearing = vdrBearing;
    }

    public float getVdrBearingConfidence() {
        return vdrBearingConfidence;
    }

    public void setVdrBearingConfidence(float vdrBearingConfidence) {
        this.vdrBearingConfidence = vdrBearingConfidence;
    }

    public void setStaticStatus(int staticStatus) {
        this.staticStatus = staticStatus;
    }

    public int getStaticStatus() {
        return staticStatus;
    }

    public int getVdrAllSceneConfidence4Use() {
        return vdrAllSceneConfidence4Use;
    }

    public void setVdrAllSceneConfidence4Use(int vdrAllSceneConfidence4Use) {
        this.vdrAllSceneConfidence4Use = vdrAllSceneConfidence4Use;
    }


    public int getFlpStrategyVersion() {
        return flpStrategyVersion;
    }

    public void setFlpStrategyVersion(int flpStrategyVersion) {
        this.flpStrategyVersion = flpStrategyVersion;
    }

    /**
     * No factory sets lineDirection, so it reads -1 unless a caller sets it.
     */
    public double getLineDirection() {
        return lineDirection;
    }

    public void setLineDirection(double lineDirection) {
        this.lineDirection = lineDirection;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setSimplifiedStrategy(String simplifiedStrategy) {
        this.simplifiedStrategy = simplifiedStrategy;
    }

    public String getSimplifiedStrategy() {
        return simplifiedStrategy;
    }

    /**
     * Doubles are formatted to 5 decimals and floats to 2 via StringUtils; elapsedRealtime,
     * lineDirection, vdrAllSceneConfidence4Use, flpStrategyVersion and simplifiedStrategy are not
     * printed. The vb, vdc and vs keys have no colon, so the value follows the key directly, e.g.
     * ",vb360.0".
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("lon:").append(StringUtils.formatDouble(longitude, 5))
                .append(",lat:").append(StringUtils.formatDouble(latitude, 5))
                .append(",alt:").append(StringUtils.formatDouble(altitude, 5))
                .append(",ts:").append(timestamp)
                .append(",acc:").append(StringUtils.formatFloat(accuracy, 2))
                .append(",ber:").append(StringUtils.formatFloat(bearing, 2))
                .append(",spd:").append(StringUtils.formatFloat(speed, 2))
                .append(",prd:").append(provider)
                .append(",coortype:").append(coordinateType)
                .append(",vb").append(vdrBearing)
                .append(",vdc").append(vdrBearingConfidence)
                .append(",vs").append(staticStatus)
                .append(",strategy:").append(strategy);
        return builder.toString();
    }
}
