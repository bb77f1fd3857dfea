/*
 * Picks the location strategy implementation from a remote toggle and the requested coordinate
 * type; each call builds a new strategy object.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationStrategy;
import com.didichuxing.bigdata.dp.locsdk.ILocationStrategy;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.TencentLocationStrategy;

public class LocationStrategyFactory {
    private LocationStrategyFactory(){}
    public static class SingletonHolder {
        public static LocationStrategyFactory instance = new LocationStrategyFactory();

        private SingletonHolder() {}
    }
    public static LocationStrategyFactory getInstance(){
        return LocationStrategyFactory.SingletonHolder.instance;
    }

    public ILocationStrategy createStrategy(Context context, int coordinateType){

        // step 1. 判断Apollo
        if (Apollo.getToggle("loc_sdk_use_tencent").allow()) {
            LogHelper.logInfo("loc type tencent");
            // The remote toggle takes priority: when it allows, Tencent is used whatever
            // coordinateType is.
            return new TencentLocationStrategy(context);
        }
        // step 2. 判断coordinateType
        if (coordinateType == 0) {
            LogHelper.logInfo("loc type wgs84");
            // Only coordinateType 0 selects the WGS84 strategy; any other value falls through to
            // the GCJ-02 DIDILocationStrategy.
            return new GlobalLocationStrategy(context);
        }
        // step 3. 使用gcj02定位策略
        LogHelper.logInfo("loc type gcj02");
        return new DIDILocationStrategy(context);
    }
}
