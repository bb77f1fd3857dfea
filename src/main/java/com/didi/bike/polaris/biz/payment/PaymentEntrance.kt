/*
 * Starts a WeChat payment and reports its progress through one shared MediatorLiveData. pay emits
 * a loading state, builds a PayReq from the server parameters and sends it. A missing client or a
 * failed send becomes an error at once. handleResponse later writes the final outcome into that
 * same LiveData. Both methods set the value directly, so they must run on the main thread.
 */
package com.didi.bike.polaris.biz.payment

import android.content.Context
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.payment.model.WeChatPayParams
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付接入SDK 处理调起接口和结果返回
 *
 */
class PaymentEntrance(
    private val context: Context
) {

    /**
     * Holds the parameters of the last request handed to the SDK. It is cleared only when sendReq
     * fails.
     */
    private var lastParams: WeChatPayParams? = null

    private val result: MediatorLiveData<ResourceState<Any>> = MediatorLiveData()

    /**
     * Created on first use and registered under APP_ID. pay registers the request's own appId
     * again before it sends.
     */
    val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(context, WeChatPayParams.APP_ID, true).also {
            it.registerApp(WeChatPayParams.APP_ID)
        }
    }

    @MainThread
    fun handleResponse(response: BaseResp) {
        val errCode = response.errCode
        // Zero means success. Any other code becomes an error that keeps the raw response as data.
        if (errCode != 0) {
            result.value = ResourceState.createError(
                errCode = errCode,
                errMsg = response.errStr,
                data = response
            )
        } else {
            result.value = ResourceState.createSuccess(response)
        }
    }


    fun pay(payParams: WeChatPayParams): LiveData<ResourceState<Any>> {
        // A repeat call with equal appId, randomStr, payType, sign and ts returns the existing
        // LiveData without sending again. A response does not reset lastParams, so this also holds
        // after completion.
        lastParams?.let {
            if (it.appId == payParams.appId && it.randomStr == payParams.randomStr
                && it.payType == payParams.payType && it.sign == payParams.sign && it.ts == payParams.ts) {
                return result
            }
        }
        result.value = ResourceState.createLoadingWithData()
        if (wxApi.isWXAppInstalled) {
            lastParams = payParams
            wxApi.registerApp(payParams.appId)
            val payReq = PayReq().also {
                it.appId = payParams.appId
                it.partnerId = payParams.partnerId
                it.prepayId = payParams.prePayId
                it.packageValue = "Sign=WXPay"
                it.nonceStr = payParams.randomStr
                it.timeStamp = payParams.ts
                it.sign = payParams.sign
            }
            val sendReq = wxApi.sendReq(payReq)
            if (!sendReq) {
                lastParams = null
                result.value = ResourceState.createError(
                    errCode = -1,
                    errMsg = "微信支付异常,请稍后再试!",
                )
            }
        } else {
            result.value = ResourceState.createError(
                errCode = -1,
                errMsg = "您还未安装微信客户端!",
            )
        }
        return result
    }

}
