package com.didi.sdk.address.city;

import com.didi.sdk.address.city.entity.City;

import java.io.Serializable;

/**
 * The city the user picked.
 */
public class CityResult implements Serializable {
    public City city;

    public CityResult() {
    }
}
