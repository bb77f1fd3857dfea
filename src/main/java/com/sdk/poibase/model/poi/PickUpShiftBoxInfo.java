package com.sdk.poibase.model.poi;

import java.io.Serializable;

public class PickUpShiftBoxInfo implements Serializable {
    public int isShowDeparureCard;
}
