/*
 * String codes name where a destination address came from, and isStation matches only the station
 * code. The int constants come in two pairs that share values: TYPE_DEFAULT and TYPE_NORMAL are
 * both 0, and TYPE_CUSTOM and TYPE_ALT are both 1.
 */
package com.didi.map.destinationselector.model;

public class DestinationAddressSourceType {
    private DestinationAddressSourceType() {

    }

    public static final String PS = "ps";
    public static final String CF = "cf";
    public static final String CF_FIRST = "cf_first";
    public static final String CFCROSS = "cfcross";
    public static final String CFCROSS_FIRST = "cfcross_first";

    public static final String STATION = "didistation";

    public static boolean isStation(String sourceType) {
        // equals is called on the constant, so a null sourceType gives false rather than throwing.
        return STATION.equals(sourceType);
    }

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CUSTOM = 1;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ALT = 1;
}
