/*
 * Holds the four corner points of a visible map area and the LatLngBounds enclosing them, computed
 * in the constructor by including each corner in a LatLngBounds.Builder.
 */
package com.didi.common.map.model;

public final class VisibleRegion {
    private LatLngBounds bounds;

    /**
     * The corners are public and mutable, but bounds is not rebuilt when they change, so getBounds
     * keeps describing the corners given to the constructor.
     */
    public LatLng farRight;
    public LatLng nearLeft;
    public LatLng farLeft;
    public LatLng nearRight;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farRight, LatLng farLeft) {
        this.farRight = farRight;
        this.nearLeft = nearLeft;
        this.farLeft = farLeft;
        this.nearRight = nearRight;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(farRight);
        builder.include(nearLeft);
        builder.include(farLeft);
        builder.include(nearRight);
        this.bounds = builder.build();
    }

    /**
     * Returns the bounds that include the four corners, building them if not yet set.
     */
    public LatLngBounds getBounds() {
        if (bounds == null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(farRight);
            builder.include(nearLeft);
            builder.include(farLeft);
            builder.include(nearRight);
            bounds = builder.build();
        }
        return bounds;
    }
}
