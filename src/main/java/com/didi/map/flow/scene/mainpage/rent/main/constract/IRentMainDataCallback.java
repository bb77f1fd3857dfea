/*
 * Result of a car query. The request location comes back so stale responses can be dropped, and a
 * failure clears the markers.
 */
package com.didi.map.flow.scene.mainpage.rent.main.constract;

import com.didi.map.flow.scene.mainpage.rent.selectcar.model.RentSelectCarInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;

public interface IRentMainDataCallback {
  void onDataLoaded(DIDILocation location,ArrayList<RentSelectCarInfo> carInfos);

  void onFailure();
}
