/*
 * Wraps the deviceBaseInfoList array; an absent key leaves an empty mutable ArrayList rather than
 * null.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BindingDeviceInfoList : Serializable {
    @SerializedName("deviceBaseInfoList")
    var deviceBaseInfoList: MutableList<DeviceInfo> = ArrayList()
}
