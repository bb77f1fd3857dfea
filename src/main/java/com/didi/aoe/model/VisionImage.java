package com.didi.aoe.model;

import java.io.Serializable;

/**
 * A camera frame (NV21) with its size and rotation.
 */
public class VisionImage implements Serializable {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int rotation;

    public VisionImage(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
