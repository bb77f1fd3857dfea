package com.didi.aoe.bankocr.model.pojo;

import java.io.Serializable;

/**
 * A detected box with its confidence.
 */
public class DetectInfo implements Serializable {
    /** Smallest box side, in pixels, that is read. */
    public static final float MIN_SIDE = 10f;

    private float conf;
    private float xmin;
    private float ymin;
    private float xmax;
    private float ymax;

    public DetectInfo(float conf, float xmin, float ymin, float xmax, float ymax) {
        this.conf = conf;
        this.xmin = xmin;
        this.ymin = ymin;
        this.xmax = xmax;
        this.ymax = ymax;
    }

    public float getConf() {
        return conf;
    }

    public float getXmin() {
        return xmin;
    }

    public float getYmin() {
        return ymin;
    }

    public float getXmax() {
        return xmax;
    }

    public float getYmax() {
        return ymax;
    }

    /** Whether the box is large enough to read. */
    public boolean sizeVaild() {
        return xmax - xmin >= MIN_SIDE && ymax - ymin >= MIN_SIDE;
    }
}
