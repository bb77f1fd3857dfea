package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.address.widget.EditTextErasable;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

/**
 * One stop of the way-point header: its city input and its address input, and for a way point a
 * remove mark. dataPair is the stop it edits.
 */
public class WayPointCityAndAddressContainer extends LinearLayout {

    public interface OnChangeModeListener {
        void onAddressMode();

        void onCityMode();
    }

    public interface CityandAddressItemListener {
        void onItemRemoved(WayPointCityAndAddressContainer container);

        void onCityTextChanged(Editable editable, WayPointCityAndAddressContainer container);

        void onAddressTextChanged(Editable editable, WayPointCityAndAddressContainer container);
    }

    public final WayPointDataPair dataPair;
    private final EditTextErasable cityEdit;
    private final EditTextErasable addressEdit;
    private final TextView removeView;
    private CityandAddressItemListener itemListener;
    private OnChangeModeListener changeModeListener;
    private boolean silent;

    public WayPointCityAndAddressContainer(Context context, WayPointDataPair pair, AddressParam param) {
        super(context);
        setOrientation(HORIZONTAL);
        dataPair = pair;
        if (dataPair.rpcCity == null && param != null && param.targetAddress != null) {
            dataPair.rpcCity = param.targetAddress.getCity();
        }
        cityEdit = new EditTextErasable(context);
        cityEdit.setSingleLine();
        addressEdit = new EditTextErasable(context);
        addressEdit.setSingleLine();
        removeView = new TextView(context);
        removeView.setText("×");
        addView(cityEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(addressEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        addView(removeView);
        removeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(WayPointCityAndAddressContainer.this);
                }
                if (itemListener != null) {
                    itemListener.onItemRemoved(WayPointCityAndAddressContainer.this);
                }
            }
        });
        cityEdit.addTextChangedListener(new Watcher(true));
        addressEdit.addTextChangedListener(new Watcher(false));
        silent = true;
        cityEdit.setText(dataPair.rpcCity == null ? "" : dataPair.rpcCity.name);
        addressEdit.setText(dataPair.rpcPoi == null || dataPair.rpcPoi.base_info == null ? "" : dataPair.rpcPoi.base_info.displayname);
        silent = false;
    }

    private class Watcher implements TextWatcher {
        private final boolean city;

        Watcher(boolean city) {
            this.city = city;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (silent || itemListener == null) {
                return;
            }
            if (city) {
                itemListener.onCityTextChanged(s, WayPointCityAndAddressContainer.this);
            } else {
                itemListener.onAddressTextChanged(s, WayPointCityAndAddressContainer.this);
            }
        }
    }

    public void setCityandAddressItemListener(CityandAddressItemListener listener) {
        this.itemListener = listener;
    }

    public void setChangeModeListener(OnChangeModeListener listener) {
        this.changeModeListener = listener;
    }

    public EditTextErasable getSearchCityEditTextErasable() {
        return cityEdit;
    }

    public EditTextErasable getSearchAddressEditTextErasable() {
        return addressEdit;
    }

    /** The city input gave up focus: it shows the stop's city again. */
    public void resetCityText() {
        silent = true;
        cityEdit.setText(dataPair.rpcCity == null ? "" : dataPair.rpcCity.name);
        silent = false;
    }

    /** Refreshes the row: its hint, and the remove mark on way points only. */
    public void updateItem() {
        addressEdit.setHint(dataPair.addressType == 1 ? R.string.poi_one_address_hint_start
                : dataPair.addressType == 2 ? R.string.poi_one_address_hint_end : R.string.poi_one_address_way_point_hint);
        removeView.setVisibility(dataPair.addressType == 5 ? VISIBLE : GONE);
        addressEdit.setEnabled(dataPair.isEnableEdit || dataPair.addressType != 1);
    }

    public void setRpcPoi(RpcPoi poi) {
        dataPair.rpcPoi = poi;
        setSearchText(poi == null || poi.base_info == null ? "" : poi.base_info.displayname, false);
    }

    public void setAddressSourceType(String sourceType) {
        dataPair.sourceType = sourceType;
    }

    /** The place the stop's search starts from: its city, when one was picked. */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        if (dataPair.rpcCity == null || dataPair.rpcCity.cityId < 1) {
            return null;
        }
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.city_id = dataPair.rpcCity.cityId;
        info.city_name = dataPair.rpcCity.name;
        info.lat = dataPair.rpcCity.lat;
        info.lng = dataPair.rpcCity.lng;
        return info;
    }

    public void setCity(RpcCity city, boolean notify) {
        dataPair.rpcCity = city;
        silent = !notify;
        cityEdit.setText(city == null ? "" : city.name);
        silent = false;
    }

    public void finishCitySelect() {
        resetCityText();
        if (changeModeListener != null) {
            changeModeListener.onAddressMode();
        }
        focusSearchInput();
    }

    public void setSearchText(String text, boolean notify) {
        silent = !notify;
        addressEdit.setText(text);
        silent = false;
    }

    public void selectSearchText() {
        addressEdit.selectAll();
    }

    public void focusSearchInput() {
        addressEdit.requestFocus();
    }
}
