/*
 * Static facade over one PaymentEntrance. pay, wxApi and handleResponse each forward to that
 * entrance, so a payment started with pay and a response passed to handleResponse update the same
 * LiveData.
 */
package com.didi.bike.polaris.biz.payment

import androidx.lifecycle.LiveData
import androidx.startup.AppInitializer
import com.didi.bike.applicationholder.AppContextHolder
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.payment.initializer.PaymentInitializer
import com.didi.bike.polaris.biz.payment.model.WeChatPayParams
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI

class PayUtil private constructor() {
    companion object {

        @JvmStatic
        fun pay(payParams: WeChatPayParams): LiveData<ResourceState<Any>> {
            return entrance.pay(payParams)
        }

        val wxApi: IWXAPI
            get() = entrance.wxApi

        @JvmStatic
        fun handleResponse(resp: BaseResp) {
            entrance.handleResponse(resp)
        }

        /**
         * This getter runs again on every access, but androidx.startup's AppInitializer caches
         * initialized components, so each call after the first returns the same PaymentEntrance.
         */
        private val entrance: PaymentEntrance
            get() = AppInitializer.getInstance(AppContextHolder.getApplication()).initializeComponent(
                PaymentInitializer::class.java) as PaymentEntrance
    }


}
