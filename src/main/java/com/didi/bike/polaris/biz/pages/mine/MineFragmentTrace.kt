package com.didi.bike.polaris.biz.pages.mine

import com.didi.bike.polaris.biz.util.BikeTraceUtils

/**
 * Click traces of the mine page: button index and page type (0 no device, 1 device bound).
 */
object MineFragmentTrace {
    @JvmStatic
    fun showMyCarPage(button: Int, pageType: Int) {
        BikeTraceUtils.traceAll("psc_mine_page_ck", hashMapOf<String, Any?>("button" to button, "page_type" to pageType))
    }
}
