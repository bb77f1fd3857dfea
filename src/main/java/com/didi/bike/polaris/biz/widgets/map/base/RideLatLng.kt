package com.didi.bike.polaris.biz.widgets.map.base

/**
 * A map point (latitude, longitude in degrees) as the polaris map widgets pass it around.
 */
class RideLatLng(@JvmField var latitude: Double, @JvmField var longitude: Double) {
    override fun toString(): String = "RideLatLng($latitude, $longitude)"
}
