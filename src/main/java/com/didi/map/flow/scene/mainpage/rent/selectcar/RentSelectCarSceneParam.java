/*
 * Inputs for the select-car scene: without carQuery no request is sent, and clickedListener, when
 * set, receives taps on car markers.
 */
package com.didi.map.flow.scene.mainpage.rent.selectcar;

import com.didi.map.flow.scene.mainpage.rent.internal.RentBaseSceneParam;
import com.didi.map.flow.scene.mainpage.rent.selectcar.constract.IRentSelectCarClickedListener;
import com.didi.map.flow.scene.mainpage.rent.selectcar.constract.IRentSelectCarQuery;

public class RentSelectCarSceneParam extends RentBaseSceneParam {
    public IRentSelectCarQuery carQuery;
    public IRentSelectCarClickedListener clickedListener;
}
