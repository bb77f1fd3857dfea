package com.didi.navi.core.model;

/**
 * Whether a parallel road (main/side, elevated) is near the car, its kind and the confidence.
 */
public class ParallelRoadInfo {
    private boolean show;
    private int roadType;
    private int confidence;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getRoadType() {
        return roadType;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }
}
