package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.network.bean.RideStatsResp

@ApiAnnotation(api = "polaris.riding.queryRidingStatistics", apiVersion = "1.0.0", productId = "network_env_plr")
class RideStatsReq : Request<RideStatsResp>
