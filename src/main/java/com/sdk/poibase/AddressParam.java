package com.sdk.poibase;

import android.app.Activity;
import android.content.Context;

import com.sdk.address.R;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A request of the address picker: what the user is choosing (start, end, home, ...) and where.
 */
public class AddressParam extends CommonParam {
    public String enterPoiConfirmPageType;
    public boolean showAllCity;
    public boolean canSelectCity = true;
    public boolean showSelectCity = true;
    public boolean isCrossCity;
    public boolean showKeyboard = true;
    public boolean isShowCityIndexControlView = true;
    public boolean isShowWayPointNewGuidebubble;
    public boolean isDispalyDestinationMapEntrance;
    public String searchHint;
    public ArrayList<WayPointDataPair> wayPointDataPairList;
    public transient AddressManagerCallback managerCallback;
    public transient SearchOperationStatusCallback searchOperationStatusCallback;
    public transient SearchTextCallback searchTextCallback;
    public ArrayList<RpcCity> cities;

    public interface SearchTextCallback {
        void onSearchTextChanged(String text, Activity activity, int addressType);
    }

    /**
     * Told when the picker starts or ends an operation (a search, ...); y is the bottom of its
     * search bar on screen.
     */
    public interface SearchOperationStatusCallback {
        void onOperationStatusChanged(int operation, int y, Activity activity);
    }

    /**
     * The search hint for what is picked: start (1), end (2), home (3), company (4) or way point.
     */
    public String getDefaultSearchHint(Context context) {
        switch (addressType) {
            case 1:
                return context.getString(R.string.poi_one_address_hint_start);
            case 3:
                return context.getString(R.string.poi_one_address_hint_home);
            case 4:
                return context.getString(R.string.poi_one_address_hint_company);
            default:
                return context.getString(R.string.poi_one_address_hint_end);
        }
    }

    /**
     * The query parameters of an address request.
     */
    public static HashMap<String, Object> buildParams(Context context, AddressParam param) {
        HashMap<String, Object> map = param.buildParams(context);
        map.putAll(param.getExtraParams());
        return map;
    }

    public ArrayList<RpcCity> getCities() {
        return cities;
    }

    @Override
    public AddressParam clone() {
        try {
            return (AddressParam) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
