package com.sdk.address.city.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sdk.address.city.net.RpcCityService;
import com.sdk.poibase.BaseModel;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.city.RpcCities;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;

/**
 * The city list: a cached copy (getCachedCities, saveCities) and the city server's (fetchCities), asked
 * with the cached version.
 */
public class CityModel extends BaseModel {
    private static final String URL = "https://common.map.example";
    private static final String CACHE_KEY = "cities";

    public CityModel(Context context) {
        super(context);
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    /** The cached list, or null when none is cached or it cannot be read. */
    public RpcCities getCachedCities() {
        try {
            return new Gson().fromJson(preferences().getString(CACHE_KEY, null), RpcCities.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void saveCities(RpcCities cities) {
        if (cities != null) {
            preferences().edit().putString(CACHE_KEY, new Gson().toJson(cities)).apply();
        }
    }

    public void fetchCities(int version, final ResultCallback<RpcCities> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_version", 1);
        params.put("getcity_version", version);
        createService(RpcCityService.class, URL).queryCities(params, new RpcService.Callback<RpcCities>() {
            @Override
            public void onSuccess(RpcCities cities) {
                callback.onSuccess(cities);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(e);
            }
        });
    }
}
