/*
 * Carries the device id returned by a bind call, which is empty when the key is absent.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BindDeviceResp : Serializable {
    @SerializedName("deviceId")
    var deviceId: String = ""
}
