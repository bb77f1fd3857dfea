package com.didi.map.flow.card.parking;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.flow.card.entity.MapFlowInputConfig;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.sdk.poibase.model.poi.PickUpShiftBoxInfo;

/**
 * The recommended-departure card: names the departure the pin settled on, when the server asks
 * for it (isShowDeparureCard 1). The host shows it in its dialog and reports that through
 * MapFlowCardManger.onCardVisibilityChanged.
 */
public class DepartureRecCardView extends LinearLayout {
    private final TextView title;
    private MapFlowInputConfig inputConfig;

    public DepartureRecCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        addView(title);
        setVisibility(GONE);
    }

    public void setMapFlowInputConfig(MapFlowInputConfig inputConfig) {
        this.inputConfig = inputConfig;
    }

    public void show(PickUpShiftBoxInfo shiftBoxInfo, MainPageSceneParam param) {
        DepartureAddress departure = DepartureLocationStore.getInstance().getDepartureAddress();
        if (shiftBoxInfo == null || shiftBoxInfo.isShowDeparureCard != 1 || departure == null) {
            setVisibility(GONE);
            return;
        }
        title.setText(departure.getName());
        setVisibility(VISIBLE);
    }

    public String getTopTitle() {
        return title.getText().toString();
    }

    public void onCardShown() {
        setVisibility(VISIBLE);
        if (inputConfig != null && inputConfig.cardState != null) {
            inputConfig.cardState.shown = true;
        }
    }

    public void onCardHidden() {
        setVisibility(GONE);
        if (inputConfig != null && inputConfig.cardState != null) {
            inputConfig.cardState.shown = false;
        }
    }
}
