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
 * remove mark. m is the stop it edits.
 */
public class WayPointCityAndAddressContainer extends LinearLayout {

    /** a: back to the address input; b: the city input is in use. */
    public interface OnChangeModeListener {
        void a();

        void b();
    }

    /** a: the stop was removed; b: the city text changed; c: the address text changed. */
    public interface CityandAddressItemListener {
        void a(WayPointCityAndAddressContainer container);

        void b(Editable editable, WayPointCityAndAddressContainer container);

        void c(Editable editable, WayPointCityAndAddressContainer container);
    }

    public final WayPointDataPair m;
    private final EditTextErasable cityEdit;
    private final EditTextErasable addressEdit;
    private final TextView removeView;
    private CityandAddressItemListener itemListener;
    private OnChangeModeListener changeModeListener;
    private boolean silent;

    public WayPointCityAndAddressContainer(Context context, WayPointDataPair pair, AddressParam param) {
        super(context);
        setOrientation(HORIZONTAL);
        m = pair;
        if (m.rpcCity == null && param != null && param.targetAddress != null) {
            m.rpcCity = param.targetAddress.getCity();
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
                    itemListener.a(WayPointCityAndAddressContainer.this);
                }
            }
        });
        cityEdit.addTextChangedListener(new Watcher(true));
        addressEdit.addTextChangedListener(new Watcher(false));
        silent = true;
        cityEdit.setText(m.rpcCity == null ? "" : m.rpcCity.name);
        addressEdit.setText(m.rpcPoi == null || m.rpcPoi.base_info == null ? "" : m.rpcPoi.base_info.displayname);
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
                itemListener.b(s, WayPointCityAndAddressContainer.this);
            } else {
                itemListener.c(s, WayPointCityAndAddressContainer.this);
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
    public void g() {
        silent = true;
        cityEdit.setText(m.rpcCity == null ? "" : m.rpcCity.name);
        silent = false;
    }

    /** Refreshes the row: its hint, and the remove mark on way points only. */
    public void k() {
        addressEdit.setHint(m.addressType == 1 ? R.string.poi_one_address_hint_start
                : m.addressType == 2 ? R.string.poi_one_address_hint_end : R.string.poi_one_address_way_point_hint);
        removeView.setVisibility(m.addressType == 5 ? VISIBLE : GONE);
        addressEdit.setEnabled(m.isEnableEdit || m.addressType != 1);
    }

    /** Puts the cursor in the address input. */
    public void l() {
        focusSearchInput();
    }

    public void setRpcPoi(RpcPoi poi) {
        m.rpcPoi = poi;
        setSearchText(poi == null || poi.base_info == null ? "" : poi.base_info.displayname, false);
    }

    public void setAddressSourceType(String sourceType) {
        m.sourceType = sourceType;
    }

    /** The place the stop's search starts from: its city, when one was picked. */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        if (m.rpcCity == null || m.rpcCity.cityId < 1) {
            return null;
        }
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.city_id = m.rpcCity.cityId;
        info.city_name = m.rpcCity.name;
        info.lat = m.rpcCity.lat;
        info.lng = m.rpcCity.lng;
        return info;
    }

    public void setCity(RpcCity city, boolean notify) {
        m.rpcCity = city;
        silent = !notify;
        cityEdit.setText(city == null ? "" : city.name);
        silent = false;
    }

    public void finishCitySelect() {
        g();
        if (changeModeListener != null) {
            changeModeListener.a();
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
