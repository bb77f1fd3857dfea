package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request


@ApiAnnotation(api = "polaris.device.unpairBlePhone", apiVersion = "1.0.0", productId = "network_env_plr")
class BluetoothUnpairReq(val deviceId: String, val phoneUuid: String) : Request<Any>
