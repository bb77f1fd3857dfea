/*
 * Wraps an ILocation given to the static create factory and forwards calls to it: hide and show
 * pass false and true to b, remove calls h, and getMarkers returns what a returns. hide, show and
 * remove do nothing when that ILocation is null.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.location.element;

import com.didi.bike.polaris.biz.widgets.map.ILocation;
import com.didi.common.map.model.Marker;

import java.util.ArrayList;

public class LocationMarkerRender{
    private ILocation location;
    private LocationMarkerRender(ILocation location) {
        this.location = location;
    }

    public static LocationMarkerRender create(ILocation location) {
        return new LocationMarkerRender(location);
    }

    public void hide() {
        if (location == null) {
            return;
        }
        location.b(false);
    }

    public void show() {
        if (location == null) {
            return;
        }
        location.b(true);
    }

    public void remove() {
        if (location == null) {
            return;
        }
        location.h();
    }

    public ArrayList<Marker> getMarkers() {
        return location.a();
    }
}
