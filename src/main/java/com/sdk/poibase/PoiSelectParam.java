package com.sdk.poibase;

/**
 * A request of the pin selectors and station pickers.
 */
public class PoiSelectParam extends CommonParam {
    public int businessType;
    public String requestSrcType;
    public double reverseLat;
    public double reverseLng;
    public double userLat;
    public double userLng;

    @Override
    public PoiSelectParam clone() {
        try {
            return (PoiSelectParam) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
