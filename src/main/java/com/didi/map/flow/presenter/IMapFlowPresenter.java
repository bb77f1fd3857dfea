package com.didi.map.flow.presenter;

import android.os.Bundle;

import com.didi.map.flow.scene.IScene;
import com.didi.map.flow.scene.mainpage.rent.main.IRentMainSceneController;
import com.didi.map.flow.scene.mainpage.rent.main.RentMainSceneParam;
import com.didi.map.flow.scene.mainpage.rent.selectcar.IRentSelectCarSceneController;
import com.didi.map.flow.scene.mainpage.rent.selectcar.RentSelectCarSceneParam;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.IRentSelectReturnSceneController;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.RentSelectReturnSceneParam;
import com.didi.map.flow.scene.order.confirm.cheaperCarpool.CheaperCarpoolConfirmSceneParam;
import com.didi.map.flow.scene.order.confirm.cheaperCarpool.ICheaperCarpoolConfirmControler;
import com.didi.map.flow.scene.order.confirm.normal.IOrderConfirmControler;
import com.didi.map.flow.scene.order.confirm.normal.OrderConfirmSceneParam;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.scene.mainpage.car.ICarMainPageController;
import com.didi.map.flow.scene.mainpage.crosscity.CrossCityMainPageSceneParam;
import com.didi.map.flow.scene.mainpage.crosscity.ICrossCityPageController;
import com.didi.map.flow.scene.mainpage.ddriver.DDriverMainPageSceneParam;
import com.didi.map.flow.scene.mainpage.ddriver.IDDriverMainPageController;
import com.didi.map.flow.scene.mainpage.driving.DrivingMainPageSceneParam;
import com.didi.map.flow.scene.mainpage.driving.IDrivingMainPageSceneController;
import com.didi.map.flow.scene.mainpage.walking.IWalkingMainPageSceneController;
import com.didi.map.flow.scene.mainpage.walking.WalkingMainPageSceneParam;

/**
 * Runs the map flow on a map view: one scene at a time.
 */
public interface IMapFlowPresenter {
    void onCreate(Bundle bundle);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    IScene getCurrentScene();

    /**
     * Leaves the current scene and enters the walking main page.
     */
    IWalkingMainPageSceneController transformWalkingMainPageScene(WalkingMainPageSceneParam param);

    /**
     * Leaves the current scene and enters the driving main page.
     */
    IDrivingMainPageSceneController transformDrivingMainPageScene(DrivingMainPageSceneParam param);

    /**
     * Leaves the current scene and enters the designated-driver main page.
     */
    IDDriverMainPageController transformDDriverMainPageScene(DDriverMainPageSceneParam param);

    /**
     * Leaves the current scene and enters the car main page.
     */
    ICarMainPageController transformCarMainPageScene(MainPageSceneParam param);

    /**
     * Leaves the current scene and enters the cross-city main page.
     */
    ICrossCityPageController transformCrossCityMainPageScene(CrossCityMainPageSceneParam param);

    /**
     * Leaves the current scene and enters order confirm.
     */
    IOrderConfirmControler transformOrderConfirmScene(OrderConfirmSceneParam param);

    /**
     * Leaves the current scene and enters the cheaper-carpool order confirm.
     */
    ICheaperCarpoolConfirmControler transformCheaperCarpoolConfirmScene(CheaperCarpoolConfirmSceneParam param);

    /**
     * Leaves the current scene and enters the rent main page (the cars near me).
     */
    IRentMainSceneController transformRentMainPageScene(RentMainSceneParam param);

    /**
     * Leaves the current scene and enters the rent car selection.
     */
    IRentSelectCarSceneController transformRentSelectCarPageScene(RentSelectCarSceneParam param);

    /**
     * Leaves the current scene and enters the rent return-point selection.
     */
    IRentSelectReturnSceneController transformRentSelectReturnPageScene(RentSelectReturnSceneParam param);
}
