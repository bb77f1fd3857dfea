package com.sdk.poibase.model.poi;

import java.io.Serializable;

/**
 * How to get to a special boarding spot.
 */
public class SpecialPoiGuidance implements Serializable {
    public int type;
    public String title;
    public String icon;
    public String description;
    public String guidance;
    public String content;
    public String photo;
}
