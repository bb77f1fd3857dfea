/*
 * Pairs a driver with the map marker drawn for it.
 */
package com.didi.map.flow.scene.mainpage.ddriver.model;

import com.didi.common.map.model.Marker;

/**
 * 司机移动mark
 */
public class DriverMarker {

    public DDriver driver;

    public Marker marker;

}
