/*
 * Plain mutable record of a coordinate, start and end indexes, and a status.
 */
package com.didi.sdk.map.mappoiselect.model;

public class DeparturePrickModel {
    public int endIndex;
    public int startIndex;
    public double lng;
    public double lat;
    public int status;
}
