/*
 * Plain public holder for a coordinate, a level and two integer sizes, with no behaviour.
 */
package com.didi.map.destinationselector.model;

public class DestinationPrickModel {
    public double latitude;
    public double longitude;
    public int level;
    public int sizeX;
    public int sizeY;
}
