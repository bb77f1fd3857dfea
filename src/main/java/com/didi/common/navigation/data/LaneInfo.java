package com.didi.common.navigation.data;

import android.graphics.Bitmap;

/**
 * The lanes ahead, as an image and its description.
 */
public class LaneInfo {
    public Bitmap laneBitmap;
    public String laneDescription;
}
