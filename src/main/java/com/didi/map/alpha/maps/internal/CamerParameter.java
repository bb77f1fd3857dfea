package com.didi.map.alpha.maps.internal;

import android.graphics.Point;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

import java.util.List;

/**
 * One camera request: type selects which of the fields apply (see MapManager.moveCamera).
 */
public class CamerParameter {
    public int type = -1;
    public float scrollX;
    public float scrollY;
    public float zoomLevel;
    public float zoomDelta;
    public float scale;
    public Point point;
    public CameraPosition position;
    public LatLng latLng;
    public LatLng latLng2;
    public float zoomValue;
    public boolean allowDirectMove = true;
    public LatLngBounds bounds;
    public int boundsPadding;
    public LatLngBounds latLngBounds;
    public int paddingAll;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public float tilt;
    public float rotation;
    public List<IMapElement> elements;
}
