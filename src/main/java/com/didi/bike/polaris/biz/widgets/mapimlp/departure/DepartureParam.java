/*
 * Holds the context, map and request flags that DepartureLocationStore and HpDepartureMarker read.
 * isPassenger defaults to true.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.departure;

import android.content.Context;

import com.didi.common.map.Map;

import java.io.Serializable;

public class DepartureParam implements Serializable {
    public Context context;
    public String coordinateType;
    public Map map;
    public int bizId;
    public boolean isPassenger = true;
    public boolean realTimeReverse;

    public String mapSdkType;

    public Context getContext() {
        return context;
    }

    public Map getMap() {
        return map;
    }
}
