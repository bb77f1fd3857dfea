package com.didi.map.flow.scene.mainpage.driving;

import com.didi.map.flow.scene.global.ICitySelectedListener;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.scene.mainpage.driving.constract.IDrivingClickedListener;
import com.didi.map.flow.scene.mainpage.driving.constract.IDrivingQuery;
import com.didi.map.flow.scene.mainpage.driving.constract.IRequestIntervalGetter;

/**
 * drivingDataProvider is needed for the destination and the car; the listeners and the interval
 * getter may be null.
 */
public class DrivingMainPageSceneParam extends MainPageSceneParam {
    public IDrivingQuery drivingDataProvider;
    public IDrivingClickedListener clickListener;
    public IRequestIntervalGetter requestIntervalGetter;
    public ICitySelectedListener cityChangeListener;
}
