package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request

@ApiAnnotation(api = "polaris.help.feedback", apiVersion = "1.0.0", productId = "network_env_plr")
class HelpQuestionFeedBackReq : Request<Boolean> {
    var id: Int = 0
    var status: Boolean = false
}
