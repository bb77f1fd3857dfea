package com.sdk.poibase.model.startpoint;

import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

public class StartBubbleInfo implements Serializable {
    public ContentAndColor bubbleTop;
    public ContentAndColor bubbleBottom;
}
