/*
 * Query result: onDataLoaded echoes the queried location so stale replies are dropped; onFailure
 * makes the scene remove every car.
 */
package com.didi.map.flow.scene.mainpage.rent.selectcar.constract;

import com.didi.map.flow.scene.mainpage.rent.selectcar.model.RentSelectCarInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;

public interface IRentSelectCarDataCallback {
    void onDataLoaded(DIDILocation location, ArrayList<RentSelectCarInfo> items);
    void onFailure();
}
