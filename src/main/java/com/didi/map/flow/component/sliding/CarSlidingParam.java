package com.didi.map.flow.component.sliding;

import com.didi.common.map.Map;
import com.didi.map.flow.scene.global.IBizIdGetter;
import com.didi.map.flow.scene.mainpage.car.ICapacitiesGetter;
import com.didi.map.flow.scene.mainpage.car.ICarBitmapDescriptor;

/**
 * What the car-sliding layer draws on and from: the map, the car icons, the business and where
 * the cars come from, asked for every interval milliseconds.
 */
public class CarSlidingParam {
    public final Map map;
    public final ICarBitmapDescriptor carBitmapDescriptor;
    public final IBizIdGetter bizIdGetter;
    public final ICapacitiesGetter capacitiesGetter;
    public final int interval;
    /** Cars farther than this (metres) from the position are not drawn; 0: no limit. */
    public int radius;

    public CarSlidingParam(Map map, ICarBitmapDescriptor carBitmapDescriptor, IBizIdGetter bizIdGetter,
                           ICapacitiesGetter capacitiesGetter, int interval) {
        this.map = map;
        this.carBitmapDescriptor = carBitmapDescriptor;
        this.bizIdGetter = bizIdGetter;
        this.capacitiesGetter = capacitiesGetter;
        this.interval = interval;
    }

    /**
     * The cars within radius metres, asked for every 10 s (the driving page's default interval).
     */
    public static CarSlidingParam withRadius(Map map, ICarBitmapDescriptor carBitmapDescriptor, IBizIdGetter bizIdGetter,
                                             ICapacitiesGetter capacitiesGetter, int radius) {
        CarSlidingParam param = new CarSlidingParam(map, carBitmapDescriptor, bizIdGetter, capacitiesGetter, 10000);
        param.radius = radius;
        return param;
    }
}
