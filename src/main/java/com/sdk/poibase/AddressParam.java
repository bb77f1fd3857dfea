package com.sdk.poibase;

import android.app.Activity;
import android.content.Context;

import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A request of the address picker: what the user is choosing (start, end, home, ...) and where.
 */
public class AddressParam extends CommonParam {
    public int enterPoiConfirmPageType;
    public transient SearchTextCallback searchTextCallback;
    public ArrayList<RpcCity> cities;

    public interface SearchTextCallback {
        void onSearchTextChanged(String text, Activity activity, int addressType);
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
