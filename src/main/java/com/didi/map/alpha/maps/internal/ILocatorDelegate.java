package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;

import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CompassDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Locator;

import java.util.List;

/**
 * The map side of the locator (the position marker with its direction and compass).
 */
public interface ILocatorDelegate {
    float getAngle();

    Rect getLocatorBound();

    Locator getLocator(LocatorControl control);

    int getState();

    LatLng getPosition();

    Rect getScreenBound();

    boolean isShowing();

    boolean isCompassEnabled();

    void updateState(boolean visible, float scale, float rotation, float angle, float maxShowLevel,
                     List<LatLng> points, int count, int pathWidth, LatLng startPoint);

    void setLocatorAt(boolean visible, LatLng latLng, float angle);

    void setLocatorArea(boolean visible, LatLng target, float cameraX, float cameraY, float scale, float rotate);

    void setAngle(float angle);

    void setIcon(BitmapDescriptor descriptor);

    void setVisible(boolean visible);

    void setScale(float scale);

    void setCompass(CompassDescriptor descriptor);

    void setEnabled(boolean enable);

    void setRotation(float rotation);

    void setPosition(LatLng latLng);

    void setMapMode(int mapMode);

    void setTarget(LatLng latLng);

    void setLayerVisible(boolean visible);
}
