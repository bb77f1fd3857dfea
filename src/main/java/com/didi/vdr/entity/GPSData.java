/*
 * Carries one satellite fix: position, altitude, accuracy, speed, bearing, satellite counts,
 * dilution values and signal strengths. Fields are public and are filled directly or through the
 * seven-argument constructor. getCSV and toString render different subsets as comma-separated
 * text, and clone copies part of the fields into a new object.
 */
package com.didi.vdr.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class GPSData {

    @Keep public double mLon = 0;
    @Keep public double mLat = 0;
    @Keep public double mAltitude = 0;
    @Keep public float mAccuracy = 0;
    @Keep public float mSpeed = -1;
    @Keep public int mHasAlmanacNumber = -1;
    @Keep public int mSatelliteNumber = -1;
    @Keep public int mUseInFixNumber = -1;
    @Keep public int mHasEphemerisNumber = -1;
    @Keep public float mBearing = -1;
    @Keep public long mTimestamps = -1;
    @Keep public float pdop = -1;
    @Keep public float hdop = -1;
    @Keep public float vdop = -1;
    @Keep public List<Float> snr = new ArrayList<>();
    @Keep public String mOrderId;
    @Keep public String mSatelliteInfos = "";
    @Keep public int mGpsSource = 0;

    public GPSData() {}

    public String getCSV() {
        // Ends with a trailing comma, e.g. ts 1000, lon 116.3, lat 39.9, altitude 0, accuracy 5,
        // speed 0, bearing 90 gives "1000,116.3,39.9,0.0,5.0,0.0,90.0,".
        String result = mTimestamps + "," + mLon + "," + mLat + "," + mAltitude + "," + mAccuracy + "," + mSpeed + "," + mBearing + ",";

        return result;
    }

    public int getmGpsSource() {
        return mGpsSource;
    }

    public void setmGpsSource(int mGpsSource) {
        this.mGpsSource = mGpsSource;
    }

    public String toString() {
        // %f prints six decimals, so lon 116.3 appears as 116.300000; the satellite counts come
        // before the timestamp, and bearing comes last.
        String result = String.format("%f,%f,%f,%f,%f,%d,%d,%d,%d,%d,%f", mLon, mLat, mAltitude, mAccuracy, mSpeed, mSatelliteNumber, mUseInFixNumber, mHasAlmanacNumber, mHasEphemerisNumber, mTimestamps, mBearing);
        return result;
    }

    /**
     * Copies eleven fields; pdop, hdop, vdop, snr, mOrderId, mSatelliteInfos and mGpsSource keep
     * their defaults in the copy.
     */
    public GPSData clone() {
        GPSData temp = new GPSData();
        temp.mLat = this.mLat;
        temp.mLon = this.mLon;
        temp.mAltitude = this.mAltitude;
        temp.mAccuracy = this.mAccuracy;
        temp.mSpeed = this.mSpeed;
        temp.mHasAlmanacNumber = this.mHasAlmanacNumber;
        temp.mSatelliteNumber = this.mSatelliteNumber;
        temp.mUseInFixNumber = this.mUseInFixNumber;
        temp.mHasEphemerisNumber = this.mHasEphemerisNumber;
        temp.mTimestamps = this.mTimestamps;
        temp.mBearing = this.mBearing;

        return temp;
    }

    /**
     * Construct a GPS data object
     * @param lat latitude
     * @param lon longitude
     * @param altitude altitude
     * @param accuracy accuracy of GPS
     * @param speed speed of GPS
     * @param useInFixNumber number of satellites used in fix
     * @param bearing bearing of GPS
     */
    public GPSData(double lat, double lon, double altitude, float accuracy, float speed, int useInFixNumber, float bearing) {
        // Takes latitude before longitude, the reverse of both output formats; the timestamp and
        // counts other than useInFixNumber keep their defaults.
        mLat = lat;
        mLon = lon;
        mAltitude = altitude;
        mAccuracy = accuracy;
        mSpeed = speed;
        mUseInFixNumber = useInFixNumber;
        mBearing = bearing;
    }
}
