/*
 * Request settings for fetchLocation. context is required, map supplies the zoom level when
 * present, and isPassenger (default true) and mapSdkType are copied into the request as they are.
 */
package com.didi.bike.ammox.biz.location.poi;

import android.content.Context;

import com.didi.common.map.Map;

import java.io.Serializable;

public class DepartureParam implements Serializable {

    public int bizId;

    public boolean isPassenger = true;

    public Context context;

    public String mapSdkType;

    public boolean realTimeReverse;

    public String coordinateType;

    public Map map;

    public Context getContext() {
        return context;
    }

    public Map getMap() {
        return map;
    }
}
