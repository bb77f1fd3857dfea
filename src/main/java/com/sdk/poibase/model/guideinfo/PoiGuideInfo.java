package com.sdk.poibase.model.guideinfo;

import com.sdk.poibase.model.HttpResultBase;

/**
 * How to reach a boarding spot: text and photos.
 */
public class PoiGuideInfo extends HttpResultBase {
    public String title;
    public String content;
    public java.util.ArrayList<String> photos;
}
