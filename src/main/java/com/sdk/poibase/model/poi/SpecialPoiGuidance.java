package com.sdk.poibase.model.poi;

import java.io.Serializable;

/**
 * How to get to a special boarding spot.
 */
public class SpecialPoiGuidance implements Serializable {
    public String title;
    public String content;
    public String photo;
}
