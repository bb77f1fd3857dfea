/*
 * Groups a device's live data. The Bluetooth and firmware version sections may be null. The
 * status, battery and location sections default to new instances, so they stay non-null when their
 * keys are absent.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DeviceDynamicInfo : Serializable {
    @SerializedName("bluetoothInfo")
    var bluetoothDevice: DeviceBluetooth? = null

    @SerializedName("versionInfo")
    var firmwareVersionInfo: FirmwareVersionInfo? = null

    /** 设备状态信息 */
    @SerializedName("deviceStatusInfo")
    var deviceStatusInfo: DeviceStatusInfo = DeviceStatusInfo()

    /** 电池信息 */
    @SerializedName("batteryInfo")
    var batteryInfo: BatteryInfo = BatteryInfo()

    /** 位置信息 */
    @SerializedName("locationInfo")
    var locationInfo: LocationInfo = LocationInfo()
}
