package com.didi.map.hawaii.slidingdowngrade.api;

import com.didi.map.outer.map.DidiMap;

public class CarSlidingRenderFactory {
    public static CarSlidingRender create(DidiMap map) {
        return map == null ? null : new CarSlidingRender(map);
    }
}
