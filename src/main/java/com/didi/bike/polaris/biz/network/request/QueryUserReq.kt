package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.network.bean.UserInfoResp

@ApiAnnotation(api = "polaris.user.queryUserInfo", apiVersion = "1.0.0", productId = "network_env_plr")
class QueryUserReq : Request<UserInfoResp> {
    var fields: String? = null
}
