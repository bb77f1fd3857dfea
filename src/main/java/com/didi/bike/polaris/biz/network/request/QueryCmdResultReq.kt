package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.network.bean.CmdResultResp

@ApiAnnotation(api = "polaris.device.queryCommandResult", apiVersion = "1.0.0", productId = "network_env_plr")
class QueryCmdResultReq(val deviceId: String, val serial: String, val phase: Int? = null) : Request<CmdResultResp>
