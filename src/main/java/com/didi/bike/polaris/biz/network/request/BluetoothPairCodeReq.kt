package com.didi.bike.polaris.biz.network.request

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.pages.bluetoothkey.PairData

@ApiAnnotation(api = "polaris.device.queryBlePairingCode", apiVersion = "1.0.0", productId = "network_env_plr")
internal class BluetoothPairCodeReq(val deviceId: String, val phoneUuid: String) : Request<PairData>
