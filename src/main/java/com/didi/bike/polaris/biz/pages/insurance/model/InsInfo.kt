package com.didi.bike.polaris.biz.pages.insurance.model

import com.google.gson.annotations.SerializedName

/**
 * Counts fall back to zero and the flag to false when omitted.
 */
data class InsInfo(
    @SerializedName("totalTimes") val totalCount: Int = 0,
    @SerializedName("totalReceiveTimes") val recCount: Int = 0,
    @SerializedName("rewardTimes") val availCount: Int = 0,
    @SerializedName("hasReceivedToday") val hasReceivedToday: Boolean = false
) {
    /**
     * Offer the gift when rewards are left and none was received today.
     */
    val needShowPopup: Boolean
        get() = availCount > 0 && !hasReceivedToday
}
