package com.didi.map.flow.scene.mainpage.rent.internal;

import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.MapView;
import com.didi.loc.business.LocationHelper;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.scene.IScene;
import com.didi.map.flow.scene.mainpage.rent.internal.components.RentCrossSceneManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.Map;

/**
 * A rent scene: the markers the previous rent scene handed over (crossSceneManager) stay on the
 * map when it is attached, the others are hidden; it is active from enter to exit.
 */
public abstract class RentBasePageScene<P extends RentBaseSceneParam> implements IScene {
    protected final P sceneParam;
    protected final MapView mapView;
    protected final ComponentManager componentManager;
    protected final RentCrossSceneManager crossSceneManager;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected boolean active;

    public RentBasePageScene(P sceneParam, MapView mapView, ComponentManager componentManager,
                             RentCrossSceneManager crossSceneManager) {
        this.sceneParam = sceneParam;
        this.mapView = mapView;
        this.componentManager = componentManager;
        this.crossSceneManager = crossSceneManager;
    }

    public String getSceneId() {
        return getClass().getSimpleName();
    }

    public void onAttach() {
        componentManager.showComponents(crossSceneManager.getMarkerIds(), crossSceneManager.getDepartureIds());
    }

    public void onEnter() {
    }

    public void onShow() {
    }

    public void onExit() {
    }

    @Override
    public void enterScene() {
        active = true;
        onAttach();
        onEnter();
    }

    @Override
    public void leaveScene() {
        onExit();
        active = false;
    }

    @Override
    public void onResume() {
        if (active) {
            onShow();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public String getTitle() {
        return getSceneId();
    }

    protected DIDILocation getCurrentLocation() {
        return LocationHelper.getInstance(mapView.getContext()).getLastLocation();
    }

    protected float getZoomLevel() {
        return 17f;
    }

    /** Removes the markers handed over by the previous scene that this scene did not take. */
    protected void removeHandedOverMarkersNotIn(Map<String, ?> taken) {
        for (String oldId : crossSceneManager.getMarkerIds()) {
            if (!taken.containsKey(oldId)) {
                componentManager.remove(oldId);
            }
        }
    }
}
