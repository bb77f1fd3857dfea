/*
 * Plain mutable holder for a map marker click listener plus a title and subtitle. Each field stays
 * null until its setter is called, and the getters return it as stored.
 */
package com.didi.sdk.map.mapbusiness.departure;

import com.didi.common.map.Map;

public class DepartureConfig {

    private Map.OnMarkerClickListener markerClickListener;
    private String title;
    private String subtitle;

    public Map.OnMarkerClickListener getMarkerClickListener() {
        return markerClickListener;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setMarkerClickListener(Map.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
