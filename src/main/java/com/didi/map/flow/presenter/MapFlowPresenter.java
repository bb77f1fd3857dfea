package com.didi.map.flow.presenter;

import android.os.Bundle;

import com.didi.common.map.MapView;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.component.mylocation.LocationParam;
import com.didi.map.flow.component.mylocation.MyLocation;
import com.didi.map.flow.scene.IScene;
import com.didi.map.flow.scene.mainpage.rent.internal.components.RentCrossSceneManager;
import com.didi.map.flow.scene.mainpage.rent.main.RentMainPageScene;
import com.didi.map.flow.scene.mainpage.rent.selectcar.RentSelectCarPageScene;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.RentSelectReturnPageScene;
import com.didi.map.flow.scene.mainpage.rent.main.IRentMainSceneController;
import com.didi.map.flow.scene.mainpage.rent.main.RentMainSceneParam;
import com.didi.map.flow.scene.mainpage.rent.selectcar.IRentSelectCarSceneController;
import com.didi.map.flow.scene.mainpage.rent.selectcar.RentSelectCarSceneParam;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.IRentSelectReturnSceneController;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.RentSelectReturnSceneParam;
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
    /** The car markers one rent scene hands to the next. */
    private final RentCrossSceneManager rentCrossSceneManager = new RentCrossSceneManager();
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
    public IRentMainSceneController transformRentMainPageScene(RentMainSceneParam param) {
        RentMainPageScene scene = new RentMainPageScene(param, mapView, componentManager, rentCrossSceneManager);
        switchScene(scene);
        return scene;
    }

    @Override
    public IRentSelectCarSceneController transformRentSelectCarPageScene(RentSelectCarSceneParam param) {
        RentSelectCarPageScene scene = new RentSelectCarPageScene(param, mapView, componentManager, rentCrossSceneManager);
        switchScene(scene);
        return scene;
    }

    @Override
    public IRentSelectReturnSceneController transformRentSelectReturnPageScene(RentSelectReturnSceneParam param) {
        RentSelectReturnPageScene scene = new RentSelectReturnPageScene(param, mapView, componentManager, rentCrossSceneManager);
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
