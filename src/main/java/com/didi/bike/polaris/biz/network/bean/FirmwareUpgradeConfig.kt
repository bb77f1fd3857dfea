package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Times are kept as raw strings. Each field is null when its key is absent.
 */
data class FirmwareUpgradeConfig(
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null,
    @SerializedName("upgradeNotice")
    val notice: String? = null,
    @SerializedName("checkTime")
    val checkTime: String? = null,
) : Serializable {
    /**
     * Hours between two prompts; 0 when checkTime is absent or not a number.
     */
    val checkTimeValue: Long
        get() = checkTime?.trim()?.toLongOrNull() ?: 0L
}
