package com.didi.map.flow.station;

import android.content.Context;

import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.station.model.StationCardConfig;
import com.didi.map.flow.station.view.StationCardParentView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationV2Info;

/**
 * The station card of the car main page: one card at a time, built on the context given to init.
 */
public class MapStationCardController {
    private static MapStationCardController instance;
    private Context context;
    private StationCardParentView cardView;
    private StationCardConfig inputConfig;

    public static MapStationCardController getInstance() {
        if (instance == null) {
            instance = new MapStationCardController();
        }
        return instance;
    }

    public MapStationCardController init(Context context) {
        this.context = context;
        return this;
    }

    public void showStationCard(AddressParam addressParam, MainPageSceneParam sceneParam, StationV2Info stationInfo,
                                RpcPoiBaseInfo poiInfo, StationCardParentView.OnStationCardDataListener listener) {
        if (cardView == null) {
            cardView = new StationCardParentView(context);
        }
        cardView.setCardConfig(inputConfig);
        cardView.bindData(addressParam, sceneParam, stationInfo, poiInfo, listener);
        cardView.switchMode(StationCardParentView.MODE_WELCOME, true);
    }

    public StationCardConfig getInputConfig() {
        return inputConfig;
    }

    public MapStationCardController setInputConfig(StationCardConfig inputConfig) {
        this.inputConfig = inputConfig;
        return this;
    }

    public boolean isStationCardShowing() {
        return cardView != null && cardView.isDataListVisible();
    }

    public String getBubbleText() {
        return cardView == null ? null : cardView.getBubbleText();
    }

    public void removeStationCard() {
        if (cardView != null) {
            cardView.notifyCardClosed();
            cardView = null;
        }
    }
}
