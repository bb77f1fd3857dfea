package com.didi.bike.ammox.biz.map;

import com.didi.bike.ammox.AmmoxService;
import com.didi.common.map.Map;

/**
 * The app's map: the one its map page shows (null while none is shown).
 */
public interface MapService extends AmmoxService {

    Map getMap();

    MyLocation getMyLocation();

    interface MyLocation {
        /** Shows or hides my position on the map. */
        void show(boolean show);
    }
}
