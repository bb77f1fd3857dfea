package com.sdk.poibase.model.city;

import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/**
 * The cities the picker offers, in groups (by first letter).
 */
public class RpcCities extends HttpResultBase {
    public int version;
    public ArrayList<RpcCityGroup> groups;

    public static class RpcCityGroup implements java.io.Serializable {
        public String name;
        public ArrayList<RpcCity> cities;
    }
}
