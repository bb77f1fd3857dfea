package com.sdk.poibase.model.city;

import java.io.Serializable;

/**
 * A city the picker can switch to.
 */
public class RpcCity implements Serializable {
    public int cityId = -1;
    public String name;
    public String group;
    public double lat;
    public double lng;
    public String coordinate_type;

    @Override
    public String toString() {
        return "RpcCity{cityId=" + cityId + ", name=" + name + "}";
    }
}
