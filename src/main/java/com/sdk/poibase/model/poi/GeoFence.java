package com.sdk.poibase.model.poi;

import java.io.Serializable;

public class GeoFence implements Serializable {
    public int[] id;
    public String name;

    public GeoFence() {
    }
}
