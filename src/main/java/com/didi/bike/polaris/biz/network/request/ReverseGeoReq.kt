package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.ammox.biz.location.POIInfo

@ApiAnnotation(api = "polaris.poi.reverseGeo", apiVersion = "1.0.0", productId = "network_env_plr")
class ReverseGeoReq(val lat: Double, val lng: Double) : Request<POIInfo>
