package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.network.bean.FillInviteCodeResp

@ApiAnnotation(api = "polaris.invite.fillInviteCode", apiVersion = "1.0.0", productId = "network_env_plr")
class FillInviteCodeReq : Request<FillInviteCodeResp> {
    var mobile: String? = null
    var inviteCode: String? = null
}
