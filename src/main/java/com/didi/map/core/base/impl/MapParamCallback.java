/*
 * Callback that receives a MapParam through onMapParam.
 */
package com.didi.map.core.base.impl;

public interface MapParamCallback {
    void onMapParam(MapParam mapParam);
}
