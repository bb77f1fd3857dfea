/*
 * Caches the last GpsStatus given to it and, on each set, recomputes satellite counts and summed
 * signal-to-noise totals from its satellite list. Getters return -1 until setGpsStatus is first
 * called, and isSameStatus lets callers skip reparsing the same object.
 */
package com.didi.flp.data_structure;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

/**
 * GPS 信号强度、卫星等信息封装
 */

public class GpsStatusWrapper {

    private GpsStatus gpsStatus = null;

    // Status 拆下来的卫星数
    private int fixSatelliteNum = -1;
    // Status 拆下来的卫星强度
    private float gpsSignalLevel = -1;
    private float fixSignalLevel = -1;
    public GpsStatusWrapper() {

    }


    /**
     * Totals are reset to 0 first, so each call reflects only the given status. The loop stops
     * once found exceeds getMaxSatellites, so at most that count plus one satellites are summed.
     */
    private void parseSatellites(GpsStatus status) {
        gpsSignalLevel = 0;
        fixSignalLevel = 0;
        // GPS chip 最大锁定卫星数
        int count = status.getMaxSatellites();
        // 当前卫星列表
        Iterable<GpsSatellite> satellites = status.getSatellites();
        Iterator<GpsSatellite> iterator = satellites.iterator();
        int found = 0;
        fixSatelliteNum = 0;
        while (iterator.hasNext() && found <= count) {
            GpsSatellite gpsSatellite = iterator.next();
            gpsSignalLevel += gpsSatellite.getSnr();
            found++;
            if (gpsSatellite.usedInFix()) {
                fixSatelliteNum ++;
                fixSignalLevel += gpsSatellite.getSnr();
            }
        }

    }


    public float getFixSignalLevel() {
        return fixSignalLevel;
    }

    public int getFixSatelliteNum() {
        return fixSatelliteNum;
    }

    public float getGpsSignalLevel() {
        return gpsSignalLevel;
    }

    public GpsStatus getGpsStatus() {
        return gpsStatus;
    }

    public boolean isSameStatus(GpsStatus gpsStatus) {

        // Compares references, not contents, so an equal but different object counts as a new
        // status.
        return this.gpsStatus == gpsStatus;

    }

    public void setGpsStatus(GpsStatus gpsStatus) {
        // The status is stored before parsing, so a null status is cached first and then throws
        // inside parseSatellites.
        this.gpsStatus = gpsStatus;
        parseSatellites(gpsStatus);
    }

    @Override
    public String toString() {
        // fixSignalLevel is left out of this text.
        return "GpsStatusWrapper{" +
                "fixSatelliteNum=" + fixSatelliteNum +
                ", gpsSignalLevel=" + gpsSignalLevel +
                '}';
    }
}
