/*
 * Wraps a map-engine mask layer behind IMapElement: each change is pushed to the delegate first
 * and, only if that call succeeds, mirrored into the cached MaskLayerOptions, which the getters
 * read. In setters a MapNotExistApiException from the delegate is passed to MapExceptionHandler,
 * while getId rewraps it as MapRuntimeException. Identity comes from the delegate's id, which
 * equals and hashCode both use.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMapElementOptions;
import com.didi.common.map.internal.IMaskLayerDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.common.map.model.throwable.MapRuntimeException;

import java.util.List;

/**
 * 蒙版图层
 */
public final class MaskLayer implements IMapElement {

    private IMaskLayerDelegate delegate;
    private MaskLayerOptions options;

    public MaskLayer(IMaskLayerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<LatLng> getPoints() {
        return null;
    }

    @Override
    public MaskLayerOptions getOptions() {
        return this.options;
    }

    @Override
    public Object getElement() {
        return delegate.getElement();
    }

    public void setLayerId(long layerId) {
        try {
            delegate.setLayerId(layerId);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public void setOptions(IMapElementOptions options) {
        if (!(options instanceof MaskLayerOptions)) {
            return;
        }
        // options is cached only after delegate.setOptions returns, so a throwing delegate leaves
        // the previous options in place; arguments of any other type, including null, are ignored.
        try {
            delegate.setOptions((MaskLayerOptions) options);
            this.options = (MaskLayerOptions) options;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Null and non-MaskLayer values fail the instanceof test; two distinct layers are equal
        // only when both ids match and are non-null. getId may throw MapRuntimeException here and
        // in hashCode.
        if (!(other instanceof MaskLayer)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        String id = getId();
        if (id == null) {
            return false;
        }
        return id.equals(((MaskLayer) other).getId());
    }

    @Override
    public String getId() {
        try {
            return delegate.getId();
        } catch (MapNotExistApiException e) {
            throw new MapRuntimeException(e);
        }
    }

    @Override
    public int getZIndex() {
        // Without options from a successful setOptions, the z-index reads as 0 and isClickable and
        // isVisible read as false.
        IMapElementOptions options = this.options;
        return options == null ? 0 : options.getZIndex();
    }

    @Override
    public int hashCode() {
        String id = getId();
        if (id == null) {
            return 0;
        }
        return id.hashCode();
    }

    @Override
    public boolean isClickable() {
        IMapElementOptions options = this.options;
        return options == null ? false : options.isClickable();
    }

    @Override
    public boolean isVisible() {
        IMapElementOptions options = this.options;
        return options == null ? false : options.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        try {
            delegate.setVisible(visible);
            // When no options are cached only the delegate is updated, so isVisible keeps
            // returning false even after setVisible(true).
            if (options != null) {
                options.setVisible(visible);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public void setZIndex(int zIndex) {
        try {
            delegate.setZIndex(zIndex);
            if (options != null) {
                options.setZIndex(zIndex);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }
}
