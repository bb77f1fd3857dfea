package com.sdk.poibase.model;

import java.io.Serializable;

/**
 * Texts and flags shown with a POI on the map.
 */
public class RpcPoiExtendInfo implements Serializable {
    public String bubble_desc;
    public String rawtag;
    public String start_bottom_side_desc;
    public String start_right_side_desc;
    public String start_parking_property;
    public boolean enableEnterConfirmDropOffPage;
    public int isPreSelected;
}
