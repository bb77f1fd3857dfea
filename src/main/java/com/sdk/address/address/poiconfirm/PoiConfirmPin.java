package com.sdk.address.address.poiconfirm;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.map.poiconfirm.PoiConfirmSelector;
import com.didi.map.poiconfirm.PoiConfirmSelectorConfig;
import com.didi.map.poiconfirm.bubble.PoiConfirmBubble;
import com.sdk.poibase.AddressParam;

/**
 * The drop-off confirm pin: a PoiConfirmSelector on the page's map, started at the place being
 * confirmed; it tells its listener each address under the pin.
 */
public class PoiConfirmPin {
    private final Context context;
    private final Map map;
    private final int pinMode;
    private PoiConfirmSelector selector;
    private PoiConfirmSelector.OnPoiConfirmAddressChangedListener listener;
    private String poiSource = "";

    public PoiConfirmPin(Context context, Map map, int pinMode) {
        this.context = context;
        this.map = map;
        this.pinMode = pinMode;
    }

    public void init(AddressParam param, Padding padding, String sourceType) {
        PoiConfirmSelectorConfig config = new PoiConfirmSelectorConfig.Builder(context, map, map.getMapVendor(),
                pinMode, sourceType).setType(1).build(); // type 1: the drop-off points the store asks for
        config.userInfoCallback = param.getUserInfoCallback;
        config.poiInfo = param.targetAddress;
        selector = new PoiConfirmSelector(config);
    }

    public PoiConfirmSelector getPoiSelector() {
        return selector;
    }

    public void setAddressChangedListener(PoiConfirmSelector.OnPoiConfirmAddressChangedListener listener) {
        if (selector == null) {
            return;
        }
        if (this.listener != null) {
            selector.removeAddressListener(this.listener);
        }
        this.listener = listener;
        if (listener != null) {
            selector.addAddressListener(listener);
        }
    }

    public void setPoiSource(String poiSource) {
        this.poiSource = poiSource;
    }

    /**
     * Starts the pin at target (origin, the user's place, is only where the map was); the address
     * under it is looked up when loadAddress is set.
     */
    public void start(LatLng origin, LatLng target, boolean loadAddress, float zoom, boolean notify, boolean smooth,
                      String coordinateType, Padding padding) {
        if (selector == null || target == null) {
            return;
        }
        selector.startPin();
        selector.changeConfirmPoiLocation(target, poiSource, padding, loadAddress, notify, smooth, zoom);
    }

    public <T extends PoiConfirmBubble> T getBubble(Class<T> clz) {
        return selector == null ? null : selector.getBubble(clz);
    }

    /** The address has arrived: the pin's bubble is shown again. */
    public void stopLoading() {
        if (selector != null) {
            selector.setBubbleVisible(true);
        }
    }

    public void destroy() {
        if (selector != null) {
            selector.stopPinSelector();
            selector = null;
        }
    }
}
