/*
 * Wraps a native MaskLayer behind IMaskLayerDelegate, converting options through Converter and
 * forwarding id, z index, visibility, clickability and removal. If the constructor receives null,
 * the field stays null; then setters do nothing and getters return null, 0 or false.
 */
package com.didi.common.map.adapter.didiadapter;

import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IMaskLayerDelegate;
import com.didi.common.map.model.MaskLayerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.model.MaskLayer;

public class MaskLayerDelegate implements IMaskLayerDelegate {

    private MaskLayer maskLayer;

    /**
     * The early return on null only skips an assignment of null; the field is null in that case
     * either way.
     */
    public MaskLayerDelegate(MaskLayer maskLayer) {
        if (maskLayer == null) {
            return;
        }
        this.maskLayer = maskLayer;
    }

    /**
     * Returns null rather than the wrapped layer.
     */
    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public void setOptions(MaskLayerOptions options)throws MapNotExistApiException {
        if (null != maskLayer) {
            maskLayer.setOptions(Converter.convertToDidiMaskLayerOptions(options));
        }
    }

    /**
     * Forwards the long index to the layer's own removeById, while remove() drops the whole layer.
     */
    @Override
    public void removeById(long index) throws MapNotExistApiException {
        if (null != maskLayer) {
            maskLayer.removeById(index);
        }
    }

    @Override
    public String getId() throws MapNotExistApiException {
        return null == maskLayer ? null : maskLayer.getId();
    }

    @Override
    public int getZIndex()throws MapNotExistApiException {
        return null == maskLayer ? 0 : maskLayer.getZIndex();
    }

    @Override
    public boolean isClickable()throws MapNotExistApiException {
        return null == maskLayer ? false : maskLayer.isClickable();
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return null == maskLayer ? false : maskLayer.isVisible();
    }

    @Override
    public void remove() throws MapNotExistApiException {
        if (null != maskLayer) {
            maskLayer.remove();
        }
    }

    @Override
    public void setVisible(boolean isVisible) throws MapNotExistApiException {
        if (null != maskLayer) {
            maskLayer.setVisible(isVisible);
        }
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        if (null != maskLayer) {
            maskLayer.setZIndex(zIndex);
        }
    }
}
