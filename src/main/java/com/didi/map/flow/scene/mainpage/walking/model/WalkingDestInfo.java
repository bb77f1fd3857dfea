package com.didi.map.flow.scene.mainpage.walking.model;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;

/**
 * The destination marker of the walking scene. Two infos are the same destination when their
 * tags are equal; the content is what the marker shows.
 */
public class WalkingDestInfo {
    public String tag;
    public LatLng position;
    public BitmapDescriptor icon;
    public float rotation;

    public WalkingDestInfo() {
    }

    public WalkingDestInfo(WalkingDestInfo other) {
        this.tag = other.tag;
        this.position = other.position;
        this.icon = other.icon;
        this.rotation = other.rotation;
    }

    public boolean isValid() {
        return tag != null && position != null && icon != null;
    }

    public boolean isSameContent(WalkingDestInfo other) {
        return other != null && icon == other.icon && rotation == other.rotation;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WalkingDestInfo && tag != null && tag.equals(((WalkingDestInfo) o).tag);
    }

    @Override
    public int hashCode() {
        return tag == null ? 0 : tag.hashCode();
    }
}
