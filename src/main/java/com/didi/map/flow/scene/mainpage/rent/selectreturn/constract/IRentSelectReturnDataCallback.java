/*
 * Result of a return-point query: a destination plus a list of points on success, or a bare
 * failure.
 */
package com.didi.map.flow.scene.mainpage.rent.selectreturn.constract;

import com.didi.map.flow.scene.mainpage.rent.selectreturn.model.RentSelectReturnDestInfo;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.model.RentSelectReturnInfo;

import java.util.ArrayList;

public interface IRentSelectReturnDataCallback {

    void onSuccess(RentSelectReturnDestInfo destInfo, ArrayList<RentSelectReturnInfo> list);

    void onFailure();
}
