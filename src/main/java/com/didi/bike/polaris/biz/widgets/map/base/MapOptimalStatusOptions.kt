package com.didi.bike.polaris.biz.widgets.map.base

/**
 * Options of the map's best view.
 */
class MapOptimalStatusOptions {

    /** Padding of the best view, in pixels. */
    class Padding(
        @JvmField var left: Int = 0,
        @JvmField var top: Int = 0,
        @JvmField var right: Int = 0,
        @JvmField var bottom: Int = 0,
    )
}
