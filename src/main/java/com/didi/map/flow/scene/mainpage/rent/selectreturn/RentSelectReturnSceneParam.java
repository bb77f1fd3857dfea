/*
 * Holds the inputs for the return-spot scene: query supplies the destination and the entries on
 * each load, and clickedListener receives marker clicks. The scene checks both for null before
 * using them.
 */
package com.didi.map.flow.scene.mainpage.rent.selectreturn;

import com.didi.map.flow.scene.mainpage.rent.internal.RentBaseSceneParam;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.constract.IRentSelectReturnClickedListener;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.constract.IRentSelectReturnQuery;

public class RentSelectReturnSceneParam extends RentBaseSceneParam {

    public IRentSelectReturnQuery query;

    public IRentSelectReturnClickedListener clickedListener;

}
