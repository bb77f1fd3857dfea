/*
 * Groups one matched GPS point, intersection event, camera and reserved slot, each preset to an
 * empty instance so none is null on construction.
 */
package com.didi.hawiinav.core.model.car;

public class GuidanceBundle {
    public MatchedGpsPoint gps = new MatchedGpsPoint();
    public IntersectionEvent info = new IntersectionEvent();
    public CameraInfo camera = new CameraInfo();
    public PlaceholderInfo reserved = new PlaceholderInfo();
}
