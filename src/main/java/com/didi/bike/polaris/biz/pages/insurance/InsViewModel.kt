/*
 * Sends insurance-page tracking events through BikeTraceUtils. Clicks go out with a fixed
 * popup_type of 1, and page switches forward the caller's parameters unchanged.
 */
package com.didi.bike.polaris.biz.pages.insurance

import androidx.lifecycle.ViewModel
import com.didi.bike.polaris.biz.util.BikeTraceUtils

class InsViewModel : ViewModel() {

    /**
     * 点击事件
     */
    fun trackPageClick(index: Int) {
        BikeTraceUtils.trace(
            "psc_insurance_page_ck",
            mapOf("popup_type" to 1)
        )
    }

    fun trackPageSwitch(params: Map<String, Any?>) {
        BikeTraceUtils.trace("psc_insurance_page_sw", params)
    }
}
