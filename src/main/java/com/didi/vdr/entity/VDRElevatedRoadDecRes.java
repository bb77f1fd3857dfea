/*
 * Holds an elevated-road decision as three public floats: the decision value, its confidence and a
 * relative altitude.
 */
package com.didi.vdr.entity;

import androidx.annotation.Keep;

@Keep
public class VDRElevatedRoadDecRes {
    public float isElevated = -1;
    public float confidence = -1;
    public float relativeAltitude = -1;

    public VDRElevatedRoadDecRes(float isElevated, float confidence, float relativeAltitude) {
        this.isElevated = isElevated;
        this.confidence = confidence;
        this.relativeAltitude = relativeAltitude;
    }
}
