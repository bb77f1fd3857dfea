package com.sdk.poibase.model.poi;

import java.io.Serializable;

/**
 * How a fence is drawn: fill and stroke colours ("#AARRGGBB") and stroke width.
 */
public class FenceStyle implements Serializable {
    public String fenceFillColor;
    public String fenceStrokeColor;
    public String fenceStrokeWidth;
}
