/*
 * A per-fix GPS record for later processing: the first two constructors pass the fix coordinates
 * through CoordinateUtils.transformLonLat, scale the timestamp, copy speed, bearing and accuracy,
 * and derive VDR angle, recall and static fields from the paired VDR data. They also allocate the
 * concurrent maps keyed by String and by Long that other code fills in. Most other public fields
 * are left at sentinel defaults for later code to write.
 */
package com.didi.flp.data_structure;

import android.location.Location;

import androidx.annotation.Keep;

import com.didi.flp.utils.CoordinateUtils;
import com.didi.flp.v2.LocUtils;
import com.didi.vdr.entity.DidiVDRLocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GPS 数据的信息封装结构。
 */

@Keep
public class GPSInternalWrapper {
    public long timeStamp;
    public double lon;
    public double lat;
    @Keep
    public float speed;     // FLPLocation Speed
    @Keep
    public float bearing;   // FLPLocation Bearing: GPS 输出的航向
    public float locDirection;
    @Keep
    public float accuracy;  // FLPLocation Accuracy
    /**
     * Starts at 1, the same value as FLPLocation.COORDINATE_TYPE_GCJ02, and no constructor here
     * changes it.
     */
    @Keep
    private int coordinateType = 1;

    public boolean fused;
    public boolean standalone;


    public VirtualLink matchLink;
    public VirtualLink smoothLink;
    public int smoothCount;
    public Long matchLink_;
    public boolean fused_;
    public double fusion_lon;    // 融合的结果经度
    public double fusion_lat;    // 融合的结果纬度
    /**
     * FLPLocation.transFusedLocation2FLP reads these two as the output longitude and latitude.
     */
    @Keep
    public double fusion_lon_;  // 定位融合适配使用的结果经度
    @Keep
    public double fusion_lat_;  // 定位融合适配使用的结果纬度
    /**
     * Only the Location constructor changes this: 11 or 12 are kept when getGpsSource returns
     * them, and anything else becomes 1.
     */
    @Keep
    public int flpSource4Statistics = 1;    // 统计用的定位来源

    public Map<String, Float> obsMatrix;
    public Map<String, Map<String, Float>> transMatrix;
    public Map<String, Float> viterbi;
    public Map<Long, Float> obsMatrix_;
    public Map<Long, Map<Long, Float>> transMatrix_;
    public Map<Long, Float> viterbi_;
    public Map<Long, Point2Link> point2Links;

    /**
     * -1 marks "not computed"; no constructor sets these.
     */
    public float angleDiffs50 = -1;
    public float angleDiffs80 = -1;
    public float dists50 = -1;
    public float dists80 = -1;
    public float verticalDist50 = -1;
    public float planCount = -1;

    public int smoothCount_;
    public int retainDist = 15;//回溯点离当前最近匹配点的最小距离

    public boolean isRestrain = false;
    public boolean isContainMainSideRoad = false;

    public float vdrAngle = -1;  // VDR输出的解算航向
    /**
     * 361 is above any bearing up to 360, so it stands for "no angle difference" unless the recall
     * state allows copying one.
     */
    public float vdrAngleChange = 361; // VDR 航向差值
    public int vdrRecallState = -1;

    public float isVdrAngle; // 输出是否用VDR航向


    public GPSInternalWrapper(
            Location location,
            DidiVDRLocation vdrLocation,
             Long encryptTs
    ) {

        int gpsSourceBefore = LocUtils.getGpsSource(location);
        if (gpsSourceBefore == 11) {
            flpSource4Statistics = 11;
        } else if (gpsSourceBefore == 12) {
            flpSource4Statistics = 12;
        } else {
            flpSource4Statistics = 1;
        }

        double[] wgsLocation = CoordinateUtils.transformLonLat(location.getLongitude(),
                location.getLatitude());

        // Long division drops the last three digits, e.g. 123456789 becomes 123456; a null
        // encryptTs throws on unboxing.
        timeStamp = encryptTs / 1000L;
        lon = wgsLocation[0];
        lat = wgsLocation[1];
        speed = location.getSpeed();
        bearing = location.getBearing();
        accuracy = location.getAccuracy();

        obsMatrix = new ConcurrentHashMap<>();
        transMatrix = new ConcurrentHashMap<>();
        viterbi = new ConcurrentHashMap<>();

        obsMatrix_ = new ConcurrentHashMap<>();
        transMatrix_ = new ConcurrentHashMap<Long, Map<Long, Float>>();
        viterbi_ = new ConcurrentHashMap<Long, Float>();
        point2Links = new ConcurrentHashMap<Long, Point2Link>();
        // 无有效 VDR 航向时使用 GPS 航向
        if (vdrLocation != null && vdrLocation.vdr_bearing >= 0) {
            vdrAngle = vdrLocation.vdr_bearing;
        } else {
            vdrAngle = bearing;
        }
        if (null != vdrLocation) {
            vdrRecallState = vdrLocation.vdr_recall_state;
            // Only recall states 0, 2 and 3 copy the angle difference; any other state keeps 361.
            if (vdrRecallState == 0 || vdrRecallState == 2 || vdrRecallState == 3) {
                vdrAngleChange = vdrLocation.vdr_angle_diff;
            }
            // Needs both a VDR static status of 1 and a GPS speed below 0.2 (Location speed is in
            // m/s).
            standalone = vdrLocation.staticStatus == 1 && speed < 0.2;
            // Reads the first element of as, so the array must be non-empty; isVdrAngle stays 0
            // unless that value is at least 2.
            if (vdrLocation.as[0] >= 2) {
                isVdrAngle = 1;
            }
        }
    }

    /**
     * Same derivation as the Location constructor, read from InternalLocation getters;
     * flpSource4Statistics keeps its default 1, and internalLocation must not be null.
     */
    @Deprecated
    public GPSInternalWrapper(
            InternalLocation internalLocation,
            Long encryptTs
    ) {

        double[] wgsLocation = CoordinateUtils.transformLonLat(internalLocation.getLongitude(), internalLocation.getLatitude());
        timeStamp = encryptTs / 1000L;
        lon = wgsLocation[0];
        lat = wgsLocation[1];
        speed = internalLocation.getSpeed();
        bearing = internalLocation.getBearing();
        accuracy = internalLocation.getAccuracy();

        obsMatrix = new ConcurrentHashMap<>();
        transMatrix = new ConcurrentHashMap<>();
        viterbi = new ConcurrentHashMap<>();

        obsMatrix_ = new ConcurrentHashMap<>();
        transMatrix_ = new ConcurrentHashMap<Long, Map<Long, Float>>();
        viterbi_ = new ConcurrentHashMap<Long, Float>();

        point2Links = new ConcurrentHashMap<Long, Point2Link>();
        // 无有效 VDR 航向时使用 GPS 航向
        if (internalLocation.getVdrBearing() >= 0) {
            vdrAngle = internalLocation.getVdrBearing();
        } else {
            vdrAngle = bearing;
        }
        vdrRecallState = internalLocation.getVdrRecallState();
        if (vdrRecallState == 0 || vdrRecallState == 2 || vdrRecallState == 3) {
            vdrAngleChange = internalLocation.getVdrAngleDiff();
        }
        standalone = internalLocation.getStaticStatus() == 1 && speed < 0.2;
        if (internalLocation.getVdrAngleState() >= 2) {
            isVdrAngle = 1;
        }
    }

    /**
     * Allocates only the three String-keyed maps; the Long-keyed maps and point2Links stay null
     * and every location field keeps its default.
     */
    public GPSInternalWrapper() {

        obsMatrix = new ConcurrentHashMap<>();
        transMatrix = new ConcurrentHashMap<>();
        viterbi = new ConcurrentHashMap<>();
    }
}
