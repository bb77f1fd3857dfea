/*
 * Response of the home page info call, pairing the device's base and dynamic info;
 * isDeviceBaseInfoValid hands the validity check to deviceBaseInfo.hasDeviceId().
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 描述：Home页面接口HomeInfo的响应数据
 */
class HomeInfoResp : Serializable {

    // 设备的基本信息
    @SerializedName("deviceBaseInfo")
    var deviceBaseInfo = DeviceInfo()

    // 设备的动态信息
    @SerializedName("deviceDynamicInfo")
    var deviceDynamicInfo = DeviceDynamicInfo()

    val isDeviceBaseInfoValid
        get() = deviceBaseInfo.hasDeviceId()
}
