/*
 * Pairs an intercept window with base device info; both default to fresh instances, so neither is
 * null when its key is absent.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CheckBindDeviceResp : Serializable {
    @SerializedName("interceptWindow")
    var interceptWindow: InterceptWindow = InterceptWindow()

    @SerializedName("deviceBaseInfo")
    var deviceBaseInfo: DeviceInfo = DeviceInfo()
}
