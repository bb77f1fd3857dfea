package com.didi.map.flow.presenter;

import android.os.Bundle;

import com.didi.common.map.MapView;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.component.mylocation.LocationParam;
import com.didi.map.flow.component.mylocation.MyLocation;
import com.didi.map.flow.scene.IScene;
import com.didi.map.flow.scene.order.confirm.cheaperCarpool.CheaperCarpoolConfirmScene;
import com.didi.map.flow.scene.order.confirm.normal.OrderConfirmScene;
import com.didi.map.flow.scene.order.confirm.cheaperCarpool.CheaperCarpoolConfirmSceneParam;
import com.didi.map.flow.scene.order.confirm.cheaperCarpool.ICheaperCarpoolConfirmControler;
import com.didi.map.flow.scene.order.confirm.normal.IOrderConfirmControler;
import com.didi.map.flow.scene.order.confirm.normal.OrderConfirmSceneParam;
import com.didi.map.flow.scene.mainpage.car.CarMainPageScene;
import com.didi.map.flow.scene.mainpage.crosscity.CrossCityMainPageScene;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.scene.mainpage.car.ICarMainPageController;
import com.didi.map.flow.scene.mainpage.crosscity.CrossCityMainPageSceneParam;
import com.didi.map.flow.scene.mainpage.crosscity.ICrossCityPageController;
import com.didi.map.flow.scene.mainpage.ddriver.DDriverMainPageScene;
import com.didi.map.flow.scene.mainpage.ddriver.DDriverMainPageSceneParam;
import com.didi.map.flow.scene.mainpage.ddriver.IDDriverMainPageController;
import com.didi.map.flow.scene.mainpage.driving.DrivingMainPageScene;
import com.didi.map.flow.scene.mainpage.driving.DrivingMainPageSceneParam;
import com.didi.map.flow.scene.mainpage.driving.IDrivingMainPageSceneController;
import com.didi.map.flow.scene.mainpage.walking.IWalkingMainPageSceneController;
import com.didi.map.flow.scene.mainpage.walking.WalkingMainPageScene;
import com.didi.map.flow.scene.mainpage.walking.WalkingMainPageSceneParam;

/**
 * Keeps the current scene and the components the scenes share; my location is shown on every
 * scene once the map is there.
 */
public class MapFlowPresenter implements IMapFlowPresenter {
    private final MapView mapView;
    private final ComponentManager componentManager = new ComponentManager();
    private IScene currentScene;
    private MyLocation myLocation;

    public MapFlowPresenter(MapView mapView) {
        this.mapView = mapView;
    }

    private void switchScene(IScene scene) {
        if (currentScene != null) {
            currentScene.leaveScene();
        }
        currentScene = scene;
        scene.enterScene();
    }

    @Override
    public IWalkingMainPageSceneController transformWalkingMainPageScene(WalkingMainPageSceneParam param) {
        WalkingMainPageScene scene = new WalkingMainPageScene(param, mapView, componentManager);
        switchScene(scene);
        return scene;
    }

    @Override
    public IDrivingMainPageSceneController transformDrivingMainPageScene(DrivingMainPageSceneParam param) {
        DrivingMainPageScene scene = new DrivingMainPageScene(param, mapView, componentManager);
        switchScene(scene);
        return scene;
    }

    @Override
    public IDDriverMainPageController transformDDriverMainPageScene(DDriverMainPageSceneParam param) {
        DDriverMainPageScene scene = new DDriverMainPageScene(param, mapView, componentManager);
        switchScene(scene);
        return scene;
    }

    @Override
    public ICarMainPageController transformCarMainPageScene(MainPageSceneParam param) {
        CarMainPageScene scene = new CarMainPageScene(param, mapView, componentManager);
        switchScene(scene);
        return scene;
    }

    @Override
    public ICrossCityPageController transformCrossCityMainPageScene(CrossCityMainPageSceneParam param) {
        CrossCityMainPageScene scene = new CrossCityMainPageScene(param, mapView, componentManager);
        switchScene(scene);
        return scene;
    }

    @Override
    public IOrderConfirmControler transformOrderConfirmScene(OrderConfirmSceneParam param) {
        OrderConfirmScene scene = new OrderConfirmScene(param, mapView, componentManager);
        switchScene(scene);
        return scene;
    }

    @Override
    public ICheaperCarpoolConfirmControler transformCheaperCarpoolConfirmScene(CheaperCarpoolConfirmSceneParam param) {
        CheaperCarpoolConfirmScene scene = new CheaperCarpoolConfirmScene(param, mapView, componentManager);
        switchScene(scene);
        return scene;
    }

    @Override
    public IScene getCurrentScene() {
        return currentScene;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (myLocation == null && mapView.getMap() != null) {
            myLocation = new MyLocation(mapView.getContext());
            myLocation.create(new LocationParam(mapView.getMap(), mapView.getContext()));
            componentManager.add(myLocation);
            myLocation.show();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        if (currentScene != null) {
            currentScene.onResume();
        }
    }

    @Override
    public void onPause() {
        if (currentScene != null) {
            currentScene.onPause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (currentScene != null) {
            currentScene.leaveScene();
            currentScene = null;
        }
        componentManager.destroy();
        myLocation = null;
    }
}
