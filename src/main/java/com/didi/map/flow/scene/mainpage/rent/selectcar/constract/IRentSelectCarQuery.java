/*
 * Looks up cars around center and reports them to callback, echoing center back.
 */
package com.didi.map.flow.scene.mainpage.rent.selectcar.constract;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public interface IRentSelectCarQuery {
    void queryCars(DIDILocation center, IRentSelectCarDataCallback callback);
}
