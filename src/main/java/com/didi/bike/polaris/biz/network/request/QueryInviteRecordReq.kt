package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.network.bean.QueryInviteRecordResp

@ApiAnnotation(api = "polaris.invite.queryInviteRecords", apiVersion = "1.0.0", productId = "network_env_plr")
class QueryInviteRecordReq : Request<QueryInviteRecordResp> {
    var page: Int = 0
}
