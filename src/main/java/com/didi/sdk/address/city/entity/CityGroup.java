package com.didi.sdk.address.city.entity;

import android.content.Context;

import com.didi.sdk.address.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cities listed under one index letter, or the hot cities.
 */
public class CityGroup implements Serializable {
    public String name;
    public boolean hot;
    public ArrayList<City> cities;

    public String getGroupName(Context context) {
        if (hot && context != null) {
            return context.getString(R.string.one_address_search_hot_group_name_without_star);
        }
        return name;
    }

    /**
     * A copy holding only the cities kept by the filters.
     */
    public CityGroup filter(Context context, int productId, boolean isGatherCity, boolean isFirstClassCity) {
        CityGroup group = new CityGroup();
        group.name = name;
        group.hot = hot;
        group.cities = new ArrayList<>();
        if (cities != null) {
            for (City city : cities) {
                if (city != null && city.accepts(productId, isGatherCity, isFirstClassCity)) {
                    group.cities.add(city);
                }
            }
        }
        return group;
    }
}
