/*
 * Holds one vehicle attitude estimate in public fields: yaw, pitch and roll with source codes and
 * confidences, a gyroscope-based set of the same angles with confidences, and a separate yaw with
 * its own confidence and source. The one constructor assigns every field except mIsBack, so the
 * initial values below never survive construction.
 */
package com.didi.vdr.entity;

import androidx.annotation.Keep;

@Keep
public class CarAttitude {
    /**
     * Not a constructor argument, so it stays false unless a caller sets it afterwards.
     */
    public boolean mIsBack = false;
    public float mYaw = -1;
    public float mPitch = -1;
    public float mRoll = -1;
    public int mYawSrc = 0;
    public int mPitchSrc = 0;
    public int mRollSrc = 0;
    public float mYawConfidence = 0.4f;
    public float mPitchConfidence = -1;
    public float mRollConfidence = -1;
    public float mGyroscopeYaw = -1;
    public float mGyroscopePitch = -1;
    public float mGyroscopeRoll = -1;
    public float mGyroscopeYawConfidence = 0.1f;
    public float mGyroscopePitchConfidence = -1;
    public float mGyroscopeRollConfidence = -1;
    public float mYawVDR = -1;
    public float mYawVDRConfidence = 0.4f;
    public int mYawVDRSrc = 0;

    /**
     * Arguments are positional and mostly floats, so swapping two of them, such as an angle and
     * its confidence, still compiles but stores wrong values.
     */
    public CarAttitude(float yaw, float pitch, float roll, int yawsrc, int pitchSrc, int rollsrc, float yawConfidence,
                       float pitchConfidence, float rollConfidence, float gyroscopeYaw, float gyroscopePitch,
                       float gyroscopeRoll, float gyroscopeYawConfidence, float gyroscopePitchConfidence,
                       float gyroscopeRollConfidence, float yawVDR, float yawVDRConfidence, int yawVDRSrc) {
        mYaw = yaw;
        mPitch = pitch;
        mRoll = roll;
        mYawSrc = yawsrc;
        mPitchSrc = pitchSrc;
        mRollSrc = rollsrc;
        mYawConfidence = yawConfidence;
        mPitchConfidence = pitchConfidence;
        mRollConfidence = rollConfidence;
        mGyroscopeYaw = gyroscopeYaw;
        mGyroscopePitch = gyroscopePitch;
        mGyroscopeRoll = gyroscopeRoll;
        mGyroscopeYawConfidence = gyroscopeYawConfidence;
        mGyroscopePitchConfidence = gyroscopePitchConfidence;
        mGyroscopeRollConfidence = gyroscopeRollConfidence;
        mYawVDR = yawVDR;
        mYawVDRConfidence = yawVDRConfidence;
        mYawVDRSrc = yawVDRSrc;
    }
}
