package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.network.bean.CreateOrderResp

@ApiAnnotation(api = "polaris.server.createOrder", apiVersion = "1.0.0", productId = "network_env_plr")
class CreateOrderReq(val deviceId: String, val code: String) : Request<CreateOrderResp>
