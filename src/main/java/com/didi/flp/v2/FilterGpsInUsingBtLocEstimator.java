/*
 * Decides whether the latest GPS fix should be dropped while a Bluetooth location is in use. It
 * checks that the current Bluetooth point is fresh, that recent Bluetooth points form a straight,
 * time-continuous line, and that the GPS fix sits off that line, fast enough away or with poor
 * enough HDOP. Thresholds are static and read once from ApolloProxy when the singleton is built.
 * filterIndex counts drops, so at most filterCountMax happen until resetFilterIndex is called, and
 * each drop is logged and reported as a tracking event.
 */
package com.didi.flp.v2;

import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.utils.CoordinateUtils;
import com.didi.flp.utils.StringUtils;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FilterGpsInUsingBtLocEstimator {
    /**
     * Limits filled in by the constructor; a value of 0 or less turns its own check off, and a
     * filterCountMax of 0 turns filtering off completely.
     */
    private static int filterCountMax = 0;
    private static double filterSpeedMax = 0;
    private static double filterHdopMax = 0;
    private static double locLineAngleChangedMax = 9;
    private static double locLineCount = 3;
    /**
     * The constructor never overwrites this, so consecutive history points must always be at most
     * 2000 ms apart.
     */
    private static long locTimeGapMax = 2000;
    private static double filterAngleMax = 0;
    /**
     * Drops made since the last reset; shouldFilter refuses once this reaches filterCountMax.
     */
    private int filterIndex = 0;

    public static FilterGpsInUsingBtLocEstimator getInstance() {
        return FilterGpsInUsingBtLocEstimator.InstanceHolder.getInstance();
    }

    /**
     * Every value is sent as a string; angleDiff arrives as -1 when the angle check is switched
     * off.
     */
    private void reportFilterEvent(double speed, int filterIndex, long timegap, double angleDiff, double hdop) {
        Map<String, Object> data = new HashMap<>();
        data.put("angle_diff", String.valueOf(angleDiff));
        data.put("filter_index", String.valueOf(filterIndex));
        data.put("hdop", String.valueOf(hdop));
        data.put("speed", String.valueOf(speed));
        data.put("time_gap", String.valueOf(timegap));
        Omega.trackEvent("tech_locsdk_filter_gps_using_bt_loc", data);
    }

    public boolean shouldFilter(ArrayList<FLPLocation> btLocationList, FLPLocation curLocation, Location lastGPSLocation, double hdop) {
        // 如果当前location是空
        // 则不应该过滤
        if (curLocation == null) {
            return false;
        }
        final String provider = curLocation.getProvider();
        // Only these two exact provider strings are candidates; getProvider must return non-null
        // here, because equals is called on it.
        if (!(provider.equals("bluetooth-gps") || provider.equals("bluetooth-flp"))) {
            return false;
        }

        // Age of the Bluetooth point in ms on the elapsed-realtime clock; it is also the time base
        // for the speed below.
        long timeGap = SystemClock.elapsedRealtime() - curLocation.getElapsedRealtime();
        // 如果当前location间隔超过1.3s
        // 则不应该过滤
        if (timeGap > 1300) {
            StringUtils.forceLog("[FilterGpsInUsingBtLocEstimator] : not filter timegap = " + timeGap);
            return false;
        }

        //未配置过滤次数或过滤次数已达到设定上限
        if (filterCountMax == 0 || filterIndex >= filterCountMax) {
            StringUtils.forceLog("[FilterGpsInUsingBtLocEstimator] : not filter mFilterGpsIndex = " + filterIndex);
            return false;
        }

        // 各个配置项都不配置
        // 则不应该过滤
        if (locLineCount <= 0 && filterAngleMax <= 0 && filterSpeedMax <= 0 && filterHdopMax <= 0) {
            return false;
        }

        // 配置了checkCount
        // 但历史locations数量不足
        // 则不应该过滤
        if (locLineCount > 0 && btLocationList.size() < locLineCount) {
            StringUtils.forceLog("[FilterGpsInUsingBtLocEstimator] :not filter  history location count  = " + btLocationList.size());
            return false;
        }

        // 历史连续定位点应该符合直线条件
        // 否则不过滤
        for (int i = btLocationList.size() - 1; i > btLocationList.size() - locLineCount; i--) {
            FLPLocation lastLoc = btLocationList.get(i);
            FLPLocation lastFirstLoc = btLocationList.get(i - 1);
            double lastLocLineDir = lastLoc.getLineDirection();
            double lastFirstLocLineDir = lastFirstLoc.getLineDirection();
            if (lastLocLineDir < 0 || lastFirstLocLineDir < 0) {
                StringUtils.forceLog("[FilterGpsInUsingBtLocEstimator] : not filter history location not sure line");
                return false;
            }
            if (locLineAngleChangedMax > 0) {
                double angleDiff = CoordinateUtils.getAngleDiff(lastLocLineDir,lastFirstLocLineDir);
                if (angleDiff > locLineAngleChangedMax) {
                    StringUtils.forceLog("[FilterGpsInUsingBtLocEstimator] : not filter history location not line");
                    return false;
                }
            }
            // A gap above locTimeGapMax between neighbours breaks continuity, so the line is not
            // trusted.
            if (lastLoc.getElapsedRealtime() - lastFirstLoc.getElapsedRealtime() > locTimeGapMax) {
                StringUtils.forceLog("[FilterGpsInUsingBtLocEstimator] : not filter history location time not continues");
                return false;
            }
        }

        //gps点和bt loc点要在同一坐标系下计算
        double btLocLon = curLocation.getLongitude();
        double btLocLat = curLocation.getLatitude();
        int btCoordinateType = curLocation.getCoordinateType();
        // For coordinate type 1 the Bluetooth point is converted, so that it and the GPS fix are
        // measured in the same coordinate system.
        if (btCoordinateType == 1) {
            double[] res = CoordinateUtils.convertCoordinate(btLocLon, btLocLat);
            btLocLon = res[0];
            btLocLat = res[1];
        }

        double angleDiff = -1;
        if (filterAngleMax > 0) {

            // Direction from the Bluetooth point to the last GPS fix, compared below with the
            // Bluetooth point's own line direction; the GPS fix is only dropped when this angle is
            // at least filterAngleMax.
            double gpsToBtLocDir = CoordinateUtils.getDirection(btLocLon,btLocLat, lastGPSLocation.getLongitude(), lastGPSLocation.getLatitude());

            // 蓝牙点应该有方向
            if (curLocation.getLineDirection() < 0) {
                StringUtils.forceLog("[FilterGpsInUsingBtLocEstimator] : not filter last location line direction <0");
                return false;
            }
            angleDiff = CoordinateUtils.getAngleDiff(gpsToBtLocDir,curLocation.getLineDirection());

            // 如果方向夹角小于设定值
            // 则不应该过滤
            if (angleDiff < filterAngleMax) {
                StringUtils.forceLog("[FilterGpsInUsingBtLocEstimator] : not filter angleDiff = " + angleDiff);
                return false;
            }
        }

        // 如果速度小于设定值
        // 则不应该过滤
        double speed = CoordinateUtils.getDistance(btLocLon, btLocLat, lastGPSLocation.getLongitude(), lastGPSLocation.getLatitude()) / (timeGap / 1000.0);
        // Either exemption keeps the fix: speed below filterSpeedMax, or a positive hdop below
        // filterHdopMax. Only when neither applies is the fix dropped.
        if (filterSpeedMax > 0 && speed < filterSpeedMax) {
            StringUtils.forceLog("[FilterGpsInUsingBtLocEstimator] : not filter speed = " + speed);
        } else if (filterHdopMax > 0 && hdop > 0 && hdop < filterHdopMax) {
            StringUtils.forceLog("[FilterGpsInUsingBtLocEstimator] : not filter hdop = " + hdop);
        } else {
            // 过滤掉当前gps点
            StringUtils.forceLog("filter gps:gps_lon =" + lastGPSLocation.getLongitude()
                    + " gps_lat =" + lastGPSLocation.getLatitude()
                    + " speed = " + speed
                    + " index = " + filterIndex
                    + " timeGap = " + timeGap
                    + " angleDiff = " + angleDiff
                    + " hdop = " + hdop + " ");
            reportFilterEvent(speed, filterIndex, timeGap, angleDiff, hdop);
            // Incremented after reporting, so the event carries the count from before this drop.
            filterIndex++;
            return true;
        }
        return false;
    }


    /**
     * Re-arms filtering after filterCountMax drops; the caller decides when a new filtering run
     * starts.
     */
    public void resetFilterIndex() {
        if (filterIndex != 0) {
            filterIndex = 0;
        }
    }

    /**
     * Config array order is count, speed, hdop, line-angle change, line count, direction angle;
     * with no array only filterCountMax is set, to 0, which alone disables filtering.
     */
    private FilterGpsInUsingBtLocEstimator() {
        int[] ints = ApolloProxy.getInstance().getFilterGpsUsingBtLocParams();
        if (ints == null) {
            filterCountMax = 0;
        } else {
            filterCountMax = ints[0];
            filterSpeedMax = ints[1];
            filterHdopMax = ints[2];
            locLineAngleChangedMax = ints[3];
            locLineCount = ints[4];
            filterAngleMax = ints[5];
        }

        StringUtils.forceLog("flpsdk_filter_gps_using_bt_loc" + ":"
                + "FILTER_COUNT_MAX = " + filterCountMax
                + " FILTER_SPEED_MAX = " + filterSpeedMax
                + " FILTER_HDOP_MAX = " + filterHdopMax
                + " LOC_LINE_ANGLE_CHANGED_MAX = " + locLineAngleChangedMax
                + " LOC_LINE_COUNT = " + locLineCount
                + " FILTER_ANGLE_MAX = " + filterAngleMax + " ");

    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, so the JVM's class-init locking makes the
         * single construction thread-safe.
         */
        private static FilterGpsInUsingBtLocEstimator instance = new FilterGpsInUsingBtLocEstimator();

        private InstanceHolder() {
        }

        public static FilterGpsInUsingBtLocEstimator getInstance() {
            return instance;
        }
    }

}
