/*
 * Declares a callback that receives the city the user picked.
 */
package com.didi.map.flow.scene.global;

import com.sdk.poibase.model.city.RpcCity;

public interface ICitySelectedListener {

    void onCitySelected(RpcCity rpcCity);
}
