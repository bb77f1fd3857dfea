package com.didi.bike.polaris.biz.widgets.map.walkNavi

import com.didi.bike.polaris.biz.widgets.map.base.RideLatLng

/**
 * Result of a walking route: its length in metres and its points (null when there is none).
 */
interface WalkNaviListener {
    fun onRouteResult(distance: Int, points: List<RideLatLng>?)
}
