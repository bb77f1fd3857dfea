/*
 * Public mutable fields for one pin placement: coordinates, screen position and integer flags.
 */
package com.didi.map.poiconfirm.model;

public class PoiConfirmPrickModel {

    public double lat;//纬度
    public double lng;
    public int x;
    public int y;

    public int type;

    public int pick;

    public int firstLaunch;
}
