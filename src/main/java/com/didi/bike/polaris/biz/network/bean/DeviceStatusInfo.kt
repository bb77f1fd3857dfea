/*
 * Holds a device's status codes from JSON, where 0 counts as normal and the -1 defaults remain
 * when a key is missing. Helpers test, invert or clamp these codes.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DeviceStatusInfo : Serializable {

    @SerializedName("locationStatus")
    var locationStatus = 0

    @SerializedName("volume")
    var volume: Int = 0

    @SerializedName("lockStatus")
    var lockStatus: Int = -1

    @SerializedName("securityStatus")
    var securityStatus: Int = -1

    /**
     * Filled from the batteryLockStatus key.
     */
    @SerializedName("batteryLockStatus")
    var cushionLockStatus: Int = -1

    fun isSecurityStatusOk(): Boolean {
        return securityStatus == STATUS_NORMAL
    }

    // 本地变量与服务器状态刚刚相反
    fun getSecurityStatusFlag(): Int {
        return invertState(securityStatus)
    }

    // 本地变量与服务器状态刚刚相反
    fun getLockStatusFlag(): Int {
        return invertState(lockStatus)
    }

    /**
     * Maps 0 to 1 and every other code, including -1, to 0.
     */
    private fun invertState(state: Int) = if (state == 0) 1 else 0

    fun isLocationStatusOk(): Boolean {
        return locationStatus == STATUS_NORMAL
    }

    fun isLockStatusOk(): Boolean {
        return lockStatus == STATUS_NORMAL
    }

    fun getClampedVolume(): Int {
        // For example, 130 becomes 100 and -5 becomes 0.
        return volume.coerceIn(0, 100)
    }

    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_ACTIVE = 1
        const val STATUS_UNKNOWN = -1
    }
}
