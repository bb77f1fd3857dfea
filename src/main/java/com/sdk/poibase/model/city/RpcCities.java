package com.sdk.poibase.model.city;

import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/**
 * The cities the picker offers, in groups (by first letter).
 */
public class RpcCities extends HttpResultBase {
    public int version;
    public ArrayList<RpcCityGroup> groups;

    /**
     * The cities of all groups in order, each marked with its group. The use case (mode) and the
     * flags pick among lists the server does not tell apart, so every city is kept.
     */
    public ArrayList<RpcCity> getCityList(android.content.Context context, int mode, boolean onlyAll, boolean filterCnOnly) {
        ArrayList<RpcCity> list = new ArrayList<>();
        if (groups != null) {
            for (RpcCityGroup group : groups) {
                if (group == null || group.cities == null) {
                    continue;
                }
                for (RpcCity city : group.cities) {
                    city.group = group.name;
                    list.add(city);
                }
            }
        }
        return list;
    }

    public static class RpcCityGroup implements java.io.Serializable {
        public String name;
        public ArrayList<RpcCity> cities;
    }
}
