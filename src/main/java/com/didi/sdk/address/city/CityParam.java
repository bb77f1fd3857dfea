package com.didi.sdk.address.city;

import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.city.entity.City;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the city picker is opened with.
 */
public class CityParam implements Serializable {
    public int productId;
    public City currentCity;
    public Address currentAddress;
    public Address targetAddress;
    public String phoneNumber;
    public boolean isGatherCity;
    public boolean isShowAllCity;
    public ArrayList<City> cities;

    public ArrayList<City> getCities() {
        return cities;
    }
}
