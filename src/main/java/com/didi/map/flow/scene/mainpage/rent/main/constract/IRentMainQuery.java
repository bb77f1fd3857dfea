/*
 * Fetches cars near a location and reports them through the given callback.
 */
package com.didi.map.flow.scene.mainpage.rent.main.constract;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public interface IRentMainQuery {
  void queryCars(DIDILocation myLocation, IRentMainDataCallback callback);
}
