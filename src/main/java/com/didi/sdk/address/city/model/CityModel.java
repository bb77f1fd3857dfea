/*
 * Caches the city list in SharedPreferences and requests a fresh copy over RPC. The cache key
 * carries the app's version name and code, so a list saved by one build is never read back by
 * another. getCachedCities and saveCities share one preferences file named after this class, and
 * neither lets an exception escape: a read failure becomes null and a write failure is dropped.
 */
package com.didi.sdk.address.city.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.address.city.net.RpcCityService;
import com.didi.sdk.address.city.net.entity.RpcCities;
import com.didi.sdk.address.util.NetCenter;
import com.didi.sdk.address.util.ParamUtil;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.util.SystemUtil;
import com.google.gson.Gson;

import java.util.HashMap;

public class CityModel extends BaseModel implements ICityModel {
    /**
     * 以客户端版本作为key
     */
    private final String cacheKey;

    public CityModel(Context context) {
        super(context);

        // Example: version name "5.1.0" and code 120 give the key "cityListKey_of_5.1.0_120".
        cacheKey = "cityListKey_of_" + SystemUtil.getVersionName(context) + "_" + SystemUtil.getVersionCode();
    }

    @Override
    public RpcCities getCachedCities() {
        RpcCities cities = null;
        try {
            SharedPreferences preferences = getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
            final String json = preferences.getString(cacheKey, null);
            // A missing entry gives a null json string, which Gson maps to null; malformed json
            // throws and is turned into null below.
            cities = new Gson().fromJson(json, RpcCities.class);
        } catch (Exception exception) {
            cities = null;
        }
        return cities;
    }

    @Override
    public void fetchCities(int version, final ResultCallback<RpcCities> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_version", 1);
        // The caller passes the cached list's version here, or 0 when nothing is cached.
        params.put("getcity_version", version);

        getService(RpcCityService.class, NetCenter.getCommonUrl())
                .queryCities(ParamUtil.buildCommonParams(getContext(), params), callback);

    }

    @Override
    public void saveCities(RpcCities cities) {
        try {
            SharedPreferences preferences = getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
            String json = new Gson().toJson(cities);
            // apply() writes in the background and reports no error, so a failed write only means
            // the next read finds no cache.
            preferences.edit().putString(cacheKey, json).apply();
        } catch (Exception ignored) {
        }
    }
}
