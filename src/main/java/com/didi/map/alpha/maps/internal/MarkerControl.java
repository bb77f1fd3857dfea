package com.didi.map.alpha.maps.internal;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;

/**
 * What a Marker calls: each call goes to the map's marker delegate with the marker's id. After
 * exit() the calls do nothing.
 */
public class MarkerControl {
    private IMarkerDelegate delegate;

    public MarkerControl(IMarkerDelegate delegate) {
        this.delegate = delegate;
    }

    public Marker addMarker(MarkerOptions options) {
        return delegate == null ? null : delegate.addMarker(options, this);
    }

    public void clearMarkers() {
        if (delegate != null) {
            delegate.clearMarkers();
        }
    }

    public void exit() {
        delegate = null;
    }

    public LatLng getPosition(String id) {
        return delegate == null ? null : delegate.getPosition(id);
    }

    public float getRotateAngle(String id) {
        return delegate == null ? 0f : delegate.getRotateAngle(id);
    }

    public Rect getScreenRect(String id) {
        return delegate == null ? null : delegate.getScreenRect(id);
    }

    public void showInfoWindow(String id) {
        if (delegate != null) {
            delegate.showInfoWindow(id);
        }
    }

    public void hideInfoWindow(String id) {
        if (delegate != null) {
            delegate.hideInfoWindow(id);
        }
    }

    public void setSnippet(String id, String snippet) {
        if (delegate != null) {
            delegate.setSnippet(id, snippet);
        }
    }

    public void setTitle(String id, String title) {
        if (delegate != null) {
            delegate.setTitle(id, title);
        }
    }

    public void setRotateAngle(String id, float angle) {
        if (delegate != null) {
            delegate.setMarkerRotateAngle(id, angle);
        }
    }

    public void setAlpha(String id, float alpha) {
        if (delegate != null) {
            delegate.setAlpha(id, alpha);
        }
    }

    public void setDraggable(String id, boolean draggable) {
        if (delegate != null) {
            delegate.setDraggable(id, draggable);
        }
    }

    public void setIcon(String id, BitmapDescriptor icon) {
        if (delegate != null) {
            delegate.setIcon(id, icon);
        }
    }

    public void setAnchor(String id, float u, float v) {
        if (delegate != null) {
            delegate.setAnchor(id, u, v);
        }
    }

    public void setPosition(String id, LatLng position) {
        if (delegate != null) {
            delegate.setPosition(id, position);
        }
    }

    public void setScale(String id, PointF scale) {
        if (delegate != null) {
            delegate.setScale(id, scale);
        }
    }

    public void setOffset(String id, PointF offset) {
        if (delegate != null) {
            delegate.setOffset(id, offset);
        }
    }

    public void setVisible(String id, boolean visible) {
        if (delegate != null) {
            delegate.setVisible(id, visible);
        }
    }

    public void setZIndex(String id, float zIndex) {
        if (delegate != null) {
            delegate.setZIndex(id, zIndex);
        }
    }

    public boolean startAnimation(String id) {
        return delegate != null && delegate.startAnimation(id);
    }

    public void remove(String id) {
        if (delegate != null) {
            delegate.removeMarker(id);
        }
    }

    public void setAnimationListener(String id, Animation.AnimationListener listener) {
        if (delegate != null) {
            delegate.setAnimationListener(id, listener);
        }
    }

    public void setAnimation(String id, Animation animation) {
        if (delegate != null) {
            delegate.setAnimation(id, animation);
        }
    }

    public boolean isInfoWindowShown(String id) {
        return delegate != null && delegate.isInfoWindowShown(id);
    }

    public boolean isClickable(String id) {
        return delegate != null && delegate.isClickable(id);
    }

    public void setClickable(String id, boolean clickable) {
        if (delegate != null) {
            delegate.setClickable(id, clickable);
        }
    }

    public Rect getBound(String id) {
        return delegate == null ? null : delegate.getBound(id);
    }

    public void setNaviState(String id, boolean naviActive, boolean g2gFlag) {
        if (delegate != null) {
            delegate.setNaviState(id, naviActive, g2gFlag);
        }
    }

    public void onSetTouchableContent(Marker marker) {
        if (delegate != null) {
            delegate.onSetTouchableContent(marker);
        }
    }

    public boolean isFixingPointEnabled(String id) {
        return delegate != null && delegate.isFixingPointEnabled(id);
    }

    public void setFixingPoint(String id, int x, int y) {
        if (delegate != null) {
            delegate.setFixingPoint(id, x, y);
        }
    }

    public Point getFixingPoint(String id) {
        return delegate == null ? null : delegate.getFixingPoint(id);
    }

    public void setFixingPointEnable(String id, boolean enable) {
        if (delegate != null) {
            delegate.setFixingPointEnable(id, enable);
        }
    }

    public void setMarkerOptions(String id, MarkerOptions options) {
        if (delegate != null) {
            delegate.setMarkerOptions(id, options);
        }
    }

    public DidiMap.OnMarkerClickListener getOnClickListener(String id) {
        return delegate == null ? null : delegate.getOnClickListener(id);
    }

    public void setOnClickListener(String id, DidiMap.OnMarkerClickListener listener) {
        if (delegate != null) {
            delegate.setOnClickListener(id, listener);
        }
    }

    public void setGroundIcon(String id, LatLngBounds bounds, BitmapDescriptor descriptor) {
        if (delegate != null) {
            delegate.setGroundIcon(id, bounds, descriptor);
        }
    }
}
