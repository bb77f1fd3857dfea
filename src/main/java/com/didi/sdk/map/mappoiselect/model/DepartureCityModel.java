package com.didi.sdk.map.mappoiselect.model;

/**
 * The city the departure lies in.
 */
public class DepartureCityModel {
    private final int cityId;
    private final String cityName;

    public DepartureCityModel(String cityName, int cityId) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
