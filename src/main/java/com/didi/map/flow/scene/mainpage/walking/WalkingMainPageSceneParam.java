/*
 * Settings for the walking scene: the destination query, a city-selection listener and a click
 * listener; the scene checks each for null before use.
 */
package com.didi.map.flow.scene.mainpage.walking;

import com.didi.map.flow.scene.global.ICitySelectedListener;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.scene.mainpage.walking.constract.IWalkingClickedListener;
import com.didi.map.flow.scene.mainpage.walking.constract.IWalkingQuery;

public class WalkingMainPageSceneParam extends MainPageSceneParam {

    public IWalkingQuery query;
    public ICitySelectedListener citySelectedListener;
    public IWalkingClickedListener clickedListener;
}
