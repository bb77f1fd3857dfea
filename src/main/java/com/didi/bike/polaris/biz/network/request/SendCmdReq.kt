package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.network.bean.SendCmdResp

@ApiAnnotation(api = "polaris.device.sendCommand", apiVersion = "1.0.0", productId = "network_env_plr")
class SendCmdReq(val deviceId: String) : Request<SendCmdResp> {
    var command: String? = null
    var params: String? = null
}
