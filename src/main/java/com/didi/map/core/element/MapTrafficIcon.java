/*
 * Mutable holder for one traffic icon: an id, a LatLng position, a visibility flag, and a width
 * and height. The constructor sets all of them and setters can change each one.
 * OnMapElementClickListener receives instances of it through onTrafficIconClick.
 */
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

public class MapTrafficIcon {

    private long id;
    private LatLng position;
    private boolean visible;
    private int width;
    private int height;

    /**
     * The arguments come in the order id, width, height, visible, position, which differs from the
     * field order.
     */
    public MapTrafficIcon(long id, int width, int height, boolean visible, LatLng position) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.visible = visible;
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
