package com.sdk.address;

import com.sdk.poibase.model.city.RpcCity;

/**
 * A host's hook, told the city the user switched the picker to.
 */
public interface AddressCitySelecter {
    void onCitySelected(RpcCity city);
}
