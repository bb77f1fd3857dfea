/*
 * Holds one route for display: its point list, per-segment traffic items, traffic label items and
 * a highlight flag. Each field is set and read through plain accessors that store and return the
 * list references as given, with no copying or validation, so the lists stay null until a setter
 * runs.
 */
package com.didi.map.flow.component.carroute;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.proto.passenger.LabelItem;
import com.didi.map.sdk.proto.passenger.TrafficItem;

import java.util.List;

public class MRoute {
    /**
     * 路线高亮
     */
    private boolean highLight = false;

    /**
     * 路线
     */
    private List<LatLng> routePoints;

    /**
     * 路线拥堵情况
     */
    private List<TrafficItem> trafficItems;

    /**
     * 路况标签
     */
    private List<LabelItem> labelItems;

    public List<LabelItem> getLabelItems() {
        return this.labelItems;
    }

    public List<LatLng> getRoutePoints() {
        return this.routePoints;
    }

    public List<TrafficItem> getTrafficItems() {
        return this.trafficItems;
    }

    public boolean isHighLight() {
        return this.highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    public void setLabelItems(List<LabelItem> labelItems) {
        this.labelItems = labelItems;
    }

    public void setRoutePoints(List<LatLng> routePoints) {
        this.routePoints = routePoints;
    }

    public void setTrafficItems(List<TrafficItem> trafficItems) {
        this.trafficItems = trafficItems;
    }

    @Override
    public String toString() {
        // Concatenates the four fields; a null list prints as "null" and a non-null list uses its
        // own toString.
        return "MRoute{isHighLight=" + this.highLight + ", routePoints=" + this.routePoints + ", trafficItems=" + this.trafficItems + ", labelItems=" + this.labelItems + '}';
    }
}
