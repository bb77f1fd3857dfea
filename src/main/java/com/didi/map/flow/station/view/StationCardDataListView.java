package com.didi.map.flow.station.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.flow.station.model.MapStationTrackEntity;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.poi.StationV2Info;

/**
 * The station card's list page: a back row, then one row per function area of the station; a tap
 * on an area selects it, and the selected area names the pin's bubble.
 */
public class StationCardDataListView extends LinearLayout {
    private final TextView backView;
    private final LinearLayout listView;
    private OnMapStationDataListListener listener;
    private StationV2Info stationInfo;
    private StationV2FunctionArea selectedArea;
    private int pageMode;
    private boolean hasScrolled;

    public StationCardDataListView(Context context) {
        this(context, null);
    }

    public StationCardDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        backView = new TextView(context);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // the list reached from the welcome page goes back to it; one opened directly leaves
                if (pageMode == 1) {
                    listener.onBackToWelcome();
                } else {
                    listener.onBackClicked();
                }
            }
        });
        addView(backView);
        listView = new LinearLayout(context);
        listView.setOrientation(VERTICAL);
        addView(listView);
    }

    public void setOnStationListlistener(OnMapStationDataListListener listener) {
        this.listener = listener;
    }

    public void bindData(StationV2Info stationInfo, MapStationTrackEntity trackEntity) {
        this.stationInfo = stationInfo;
        selectedArea = null;
        listView.removeAllViews();
        if (stationInfo == null || stationInfo.stationList == null) {
            return;
        }
        backView.setText(stationInfo.exitext);
        for (final StationV2FunctionAreaList areaList : stationInfo.stationList) {
            if (areaList == null || areaList.functionAreaList == null) {
                continue;
            }
            for (final StationV2FunctionArea area : areaList.functionAreaList) {
                TextView row = new TextView(getContext());
                row.setText(area.name);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedArea = area;
                        if (listener != null) {
                            listener.onFunctionAreaSelected(areaList, area);
                        }
                    }
                });
                listView.addView(row);
            }
        }
    }

    /**
     * Selects the area that holds the poi, if any.
     */
    public void setSelectedPoi(RpcPoiBaseInfo poiInfo) {
        if (poiInfo == null || stationInfo == null || stationInfo.stationList == null) {
            return;
        }
        RpcPoi poi = new RpcPoi();
        poi.base_info = poiInfo;
        for (StationV2FunctionAreaList areaList : stationInfo.stationList) {
            StationV2FunctionArea area = areaList == null ? null : areaList.findAreaByPoi(poi);
            if (area != null) {
                selectedArea = area;
                return;
            }
        }
    }

    public String getBubbleText() {
        return selectedArea == null ? null : selectedArea.name;
    }

    public void showList(boolean animate) {
        setVisibility(VISIBLE);
        listView.setVisibility(VISIBLE);
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void setHasScrolled(boolean hasScrolled) {
        this.hasScrolled = hasScrolled;
    }

    public interface OnMapStationDataListListener {
        void onBackClicked();

        void onListClosed();

        void onFunctionAreaSelected(StationV2FunctionAreaList functionAreaList, StationV2FunctionArea area);

        void onBackToWelcome();
    }
}
