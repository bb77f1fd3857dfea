package com.didi.bike.polaris.biz.widgets.map

import com.didichuxing.bigdata.dp.locsdk.DIDILocation

/**
 * My position on the map, fed by the DiDi location SDK.
 */
interface ILocation {

    interface ILocationChangedListener {
        fun onLocationChanged(location: DIDILocation?)
    }
}
