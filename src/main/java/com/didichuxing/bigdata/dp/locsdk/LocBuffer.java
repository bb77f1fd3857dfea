/*
 * Keeps up to 10 recent best positions from location service responses and uses them to accept or
 * reject each new position by distance. update returns true when the new point is accepted. The
 * time window starts again from each accepted point, so rejected points do not extend it.
 */
package com.didichuxing.bigdata.dp.locsdk;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class LocBuffer {

    public Queue<LonLat> buffer = new LinkedList<>();
    public final long timeWindowMs = 1 * 60 * 1000;
    public long lastUpdateTime;
    public final long distanceThreshold = 10 * 1000; // 近点距离阈值，10KM
    public final int maxSize = 10;

    public LocBuffer() {
        buffer.clear();
        lastUpdateTime = 0;
    }

    /**
     * Evicts the oldest point when the queue holds maxSize entries, so the buffer never grows past
     * 10.
     */
    private void enqueue(LonLat locusPoint) {
        if (buffer.size() >= maxSize) {
            buffer.poll();
        }
        buffer.add(locusPoint);
    }

    /**
     * Picks the entry with the highest confidence and converts its gcj coordinates; ties keep the
     * earlier entry. The caller must ensure the list is not empty.
     */
    private LonLat pickBestLocation(LocationServiceResponse rsp) {
        List<location_info_t> locationInfos = rsp.locations;
        location_info_t bestLocation = locationInfos.get(0);
        for (int i = 1; i < locationInfos.size(); ++i) {
            if (locationInfos.get(i).confidence > bestLocation.confidence) {
                bestLocation = locationInfos.get(i);
            }
        }
        return new LonLat(bestLocation.lon_gcj, bestLocation.lat_gcj);
    }

    public void clear() {
        buffer.clear();
        lastUpdateTime = 0;
    }

    /**
     * When the buffer is empty or more than 60000 ms have passed since the last acceptance, the
     * buffer is reset to the new point. Otherwise the point is compared with every buffered point.
     */
    public boolean update(LocationServiceResponse rsp) {
        if (rsp == null) {
            return false;
        }
        if (rsp.locations.size() <= 0) {
            return false;
        }

        LonLat bestLoc = pickBestLocation(rsp);

        if (buffer.size() <= 0) {
            lastUpdateTime = System.currentTimeMillis();
            buffer.add(bestLoc);
            return true;
        } else if (System.currentTimeMillis() - lastUpdateTime > timeWindowMs) {
            // 过期数据
            buffer.clear();
            buffer.add(bestLoc);
            lastUpdateTime = System.currentTimeMillis();
            return true;
        } else {
            // 判断和集合里其他位置是否接近, 查找远点个数
            int farCount = 0;
            for (LonLat p : buffer) {
                if (EvilTransform.distance(bestLoc.lon, bestLoc.lat,
                        p.lon, p.lat) > distanceThreshold) {
                    farCount++;
                }
            }

            // Appending goes through enqueue, so the oldest point is dropped once 10 are held.
            if (farCount <= 0) {
                // 没有远点，即和集合里各点都接近，可以认为合法点
                enqueue(bestLoc);
                lastUpdateTime = System.currentTimeMillis();
                return true;
            } else {
                // 全部是远点，认为非法
                if (farCount == buffer.size()) {
                    return false;
                }

                // 部分远点的直接丢弃
                else {
                    // 类似于投票，以最近生成的点为准，过期的点全部丢弃
                    buffer.clear();
                    buffer.add(bestLoc);

                    lastUpdateTime = System.currentTimeMillis();
                    return true;
                }
            }

        } // 判断和集合里其他位置是否接近, 查找远点个数
    }

    public class LonLat {
        public LonLat(double longitude, double latitude) {
            lon = longitude;
            lat = latitude;
        }
        public double lon;
        public double lat;
    }
}
