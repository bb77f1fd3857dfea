package com.sdk.poibase.model;

import com.sdk.poibase.model.startpoint.StartBubbleInfo;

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
    public int enableEnterConfirmDropOffPage;
    public StartBubbleInfo dropOffBubbleInfo;
    public CardInfo dropOffCardInfo;
    public CardInfo endBottomCardInfo;

    /**
     * The two text lines of a place card.
     */
    public static class CardInfo implements Serializable {
        public ContentAndColor cardTop;
        public ContentAndColor cardBottom;
    }
    public int isPreSelected;
}
