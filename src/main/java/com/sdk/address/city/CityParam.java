package com.sdk.address.city;

import java.io.Serializable;

/**
 * How the city page opens: its request code, font scale and whether the top city tab shows.
 */
public class CityParam implements Serializable {
    public int requestCode;
    public float fontScale = 1f;
    public boolean isDisplayTopCityTab = true;
}
