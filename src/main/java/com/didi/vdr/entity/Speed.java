/*
 * Holds one speed value together with its source code and confidence, all in public fields.
 */
package com.didi.vdr.entity;

import androidx.annotation.Keep;

@Keep
public class Speed {
    public int mSrc = 0;
    public float mSpeed = -1;
    public float mConfidence = 1;

    public Speed(int src, float speed, float confidence) {
        mSrc = src;
        mSpeed = speed;
        mConfidence = confidence;
    }
}
