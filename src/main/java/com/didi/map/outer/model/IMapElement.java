package com.didi.map.outer.model;

import android.graphics.Rect;

/**
 * An element drawn on the map whose screen bounds can be taken, e.g. to fit the camera to it.
 */
public interface IMapElement {
    Rect getBounds();
}
