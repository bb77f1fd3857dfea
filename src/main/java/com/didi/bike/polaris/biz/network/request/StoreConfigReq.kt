package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.network.bean.StoreConfigResp

@ApiAnnotation(api = "polaris.store.queryStoreConfig", apiVersion = "1.0.0", productId = "network_env_plr")
class StoreConfigReq : Request<StoreConfigResp> {
    var cityId: Int = -1
    var lat: Double = 0.0
    var lng: Double = 0.0
}
