/*
 * Carries the deviceId returned by an unbind request.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UnbindDeviceResp : Serializable {
    /**
     * Type is inferred as String; defaults to empty.
     */
    @SerializedName("deviceId") var deviceId = ""
}
