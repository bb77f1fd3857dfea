/*
 * Holds the server's city list as groups and flattens it into one list for display. filterCityList
 * builds a temporary RpcCities from each group's filtered copy and then reuses toCityList to
 * flatten it.
 */
package com.didi.sdk.address.city.net.entity;

import android.content.Context;

import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.address.city.entity.CityGroup;
import com.didi.sdk.fastframe.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市列表
 */
public class RpcCities implements Serializable {
    public int errno;
    /**
     * 城市列表版本号
     */
    public int version;
    public ArrayList<CityGroup> groups;

    /**
     * 获取城市列表
     *
     * @return 城市列表
     */
    public ArrayList<City> toCityList(Context context) {
        // Null or empty groups give null, not an empty list.
        if (CollectionUtil.isEmpty(groups)) {
            return null;
        }

        ArrayList<City> cities = new ArrayList<>();
        for (CityGroup group : groups) {
            if (group != null && !CollectionUtil.isEmpty(group.cities)) {
                for (City city : group.cities) {
                    if (city != null) {
                        // The City objects are updated in place: each takes its group's display
                        // name and is prepared before it is added.
                        city.group = group.getGroupName(context);
                        city.prepare();
                        cities.add(city);
                    }
                }
            }
        }
        return cities;
    }

    public ArrayList<City> filterCityList(Context context, final int productId, final boolean isGatherCity, final boolean isFirstClassCity) {
        if (CollectionUtil.isEmpty(groups)) {
            return null;
        }

        RpcCities cities = new RpcCities();
        cities.groups = new ArrayList<>();

        for (CityGroup group : groups) {
            if (group == null) {
                continue;
            }

            CityGroup newGroup = group.filter(context, productId, isGatherCity, isFirstClassCity);
            // A null result from filter does no harm, because toCityList skips null groups.
            cities.groups.add(newGroup);
        }

        return cities.toCityList(context);
    }
}
