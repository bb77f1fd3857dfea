package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request

@ApiAnnotation(api = "polaris.user.updateNick", apiVersion = "1.0.0", productId = "network_env_plr")
class UpdateNickReq : Request<Boolean> {
    var nick: String? = null
}
