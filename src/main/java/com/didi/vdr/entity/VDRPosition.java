/*
 * Holds one output position: longitude, latitude, altitude, timestamp, horizontal and vertical
 * accuracy, their source codes and a confidence level. It also holds four optional TCN yaw and
 * speed values with confidences. The two constructors differ only in whether those four values are
 * given, and toString writes the first nine fields as comma-separated text.
 */
package com.didi.vdr.entity;

import androidx.annotation.Keep;

@Keep
public class VDRPosition {
    public double mLon = 0; //lon
    public double mLat = 0; //lat
    public double mAltitude = 0.0f;
    public long mTimeStamp = -1; //ms
    public float mHorizontalAccuracy = -1;
    public float mVerticalAccuracy = -1; //meter
    public int mLonLatSrc = 0;
    public int mAltitudeSrc = 0;
    public int mConfidence4Use = -1;

    /**
     * Left at -1 by the nine-argument constructor; only the thirteen-argument one sets them.
     */
    public float mTCNYaw = -1f;
    public float mTCNYawConfidence = -1f;
    public float mTCNSpeed = -1f;
    public float mTCNSpeedConfidence = -1f;

    public VDRPosition(double lon, double lat,
                       double altitude,
                       long ts,
                       float horizontalAccuracy,
                       float verticalAccuracy,
                       int lonLatSrc,
                       int altitudeSrc,
                       int confidence) {
        mLon = lon;
        mLat = lat;
        mAltitude = altitude;
        mTimeStamp = ts;
        mHorizontalAccuracy = horizontalAccuracy;
        mVerticalAccuracy = verticalAccuracy;
        mLonLatSrc = lonLatSrc;
        mAltitudeSrc = altitudeSrc;
        mConfidence4Use = confidence;
    }

    public String toString() {
        // Uses string concatenation, so doubles print in Java's shortest form, e.g. lon 116.3
        // gives "116.3" rather than six decimals; the four TCN fields are not written.
        String result = mLon + "," + mLat + "," + mAltitude + "," + mTimeStamp + "," + mHorizontalAccuracy + "," + mVerticalAccuracy + "," + mLonLatSrc + "," + mAltitudeSrc + "," + mConfidence4Use;
        return result;
    }

    /**
     * Stores the first nine values as the nine-argument constructor does, then stores the TCN yaw
     * and speed with their confidences.
     */
    public VDRPosition(double lon, double lat,
                       double altitude,
                       long ts,
                       float horizontalAccuracy,
                       float verticalAccuracy,
                       int lonLatSrc,
                       int altitudeSrc,
                       int confidence,
                       float tcnYaw,
                       float tcnYawConfidence,
                       float tcnSpeed,
                       float tcnSpeedConfidence) {
        mLon = lon;
        mLat = lat;
        mAltitude = altitude;
        mTimeStamp = ts;
        mHorizontalAccuracy = horizontalAccuracy;
        mVerticalAccuracy = verticalAccuracy;
        mLonLatSrc = lonLatSrc;
        mAltitudeSrc = altitudeSrc;
        mConfidence4Use = confidence;
        mTCNYaw = tcnYaw;
        mTCNYawConfidence = tcnYawConfidence;
        mTCNSpeed = tcnSpeed;
        mTCNSpeedConfidence = tcnSpeedConfidence;
    }
}
