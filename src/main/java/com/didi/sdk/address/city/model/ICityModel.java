/*
 * Contract for the city list source: read the stored copy, request a copy by version, and store a
 * fetched one.
 */
package com.didi.sdk.address.city.model;

import com.didi.sdk.address.city.net.entity.RpcCities;
import com.didi.sdk.fastframe.model.IModel;
import com.didi.sdk.fastframe.model.ResultCallback;

public interface ICityModel extends IModel {
    RpcCities getCachedCities();
    void fetchCities(int version, ResultCallback<RpcCities> callback);
    void saveCities(RpcCities cities);
}
