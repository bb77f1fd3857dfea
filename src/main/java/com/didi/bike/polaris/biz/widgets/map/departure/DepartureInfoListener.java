/*
 * Callback that receives a DepartureAddress through onDepartureInfo.
 */
package com.didi.bike.polaris.biz.widgets.map.departure;

public interface DepartureInfoListener {

    void onDepartureInfo(DepartureAddress dep);
}
