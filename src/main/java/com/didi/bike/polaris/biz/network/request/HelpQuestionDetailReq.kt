package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.network.bean.HelpQuestionDetailResp

@ApiAnnotation(api = "polaris.help.queryQuestionDetail", apiVersion = "1.0.0", productId = "network_env_plr")
class HelpQuestionDetailReq : Request<HelpQuestionDetailResp> {
    var id: Int = 0
}
