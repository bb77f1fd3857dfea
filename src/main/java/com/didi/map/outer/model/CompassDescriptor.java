package com.didi.map.outer.model;

/**
 * The compass images: the dial and the four direction letters.
 */
public final class CompassDescriptor {
    private final BitmapDescriptor compassBack;
    private final BitmapDescriptor north;
    private final BitmapDescriptor south;
    private final BitmapDescriptor east;
    private final BitmapDescriptor west;

    public CompassDescriptor(BitmapDescriptor compassBack, BitmapDescriptor north, BitmapDescriptor south,
                             BitmapDescriptor east, BitmapDescriptor west) {
        this.compassBack = compassBack;
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }

    public BitmapDescriptor getCompassBack() {
        return compassBack;
    }

    public BitmapDescriptor getNorth() {
        return north;
    }

    public BitmapDescriptor getSouth() {
        return south;
    }

    public BitmapDescriptor getEast() {
        return east;
    }

    public BitmapDescriptor getWest() {
        return west;
    }
}
