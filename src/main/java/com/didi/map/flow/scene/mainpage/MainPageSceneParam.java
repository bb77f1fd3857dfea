package com.didi.map.flow.scene.mainpage;

import android.content.Context;

import com.didi.loc.business.LocationHelper;
import com.didi.map.flow.component.departure.IDeparturePinInfo;
import com.didi.map.flow.component.departure.IPinPoiChangedListener;
import com.didi.map.flow.model.BusinessConfig;
import com.didi.map.flow.scene.global.IBizIdGetter;
import com.didi.map.flow.scene.global.IPaddingGetter;
import com.didi.map.flow.scene.mainpage.car.ICapacitiesGetter;
import com.didi.map.flow.scene.mainpage.car.ICarBitmapDescriptor;

/**
 * Scene params, for create the scene.
 */
public class MainPageSceneParam {

    /**
     * Is enabled
     */
    public boolean isEnabled = false;

    /** ===========================================================================================================
     * Map related
     */
    public BusinessConfig businessConfig;
    /**
     * Zoom level for map.
     */
    public Float zoomLevel;

    /**
     * The padding getter.
     */
    public IPaddingGetter paddingGetter;

    /**
     * Location listener
     */
    public LocationHelper.LocationListener locationListener;

    public ICapacitiesGetter capacitiesGetter;

    public ICarBitmapDescriptor carBitmapDescriptor;
    /**===========================================================================================================
     * Pin related
     */

    public IDeparturePinInfo pinInfo;

    /**
     * Receives the pin callbacks forwarded by the scene.
     */
    public IPinPoiChangedListener pinListener;

    /**
     * Passed to the departure pin's cancelLocationRequest flag.
     */
    public boolean cancelLocationRequest = false;


    /**
     * Used to register the broadcast receiver and passed to the subclass hooks.
     */
    public Context context;

    public int sceneType;

    /**
     * Optional; entering the scene logs "no_biz" when it is null.
     */
    public IBizIdGetter bizIdGetter;
}
