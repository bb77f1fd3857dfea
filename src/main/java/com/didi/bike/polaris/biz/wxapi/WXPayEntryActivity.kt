package com.didi.bike.polaris.biz.wxapi

import com.didi.bike.polaris.biz.payment.PayUtil
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.didi.payment.thirdpay.channel.wx.WXPayEntryActivity as PaySdkEntryActivity

/**
 * Where WeChat answers a pay: H5 orders (PayUtil) hear it, then the payment SDK's pay callback.
 */
class WXPayEntryActivity : PaySdkEntryActivity() {

    override fun onResp(resp: BaseResp?) {
        resp?.let { PayUtil.handleResponse(it) }
        super.onResp(resp)
    }
}
