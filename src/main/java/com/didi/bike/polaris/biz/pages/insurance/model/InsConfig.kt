/*
 * Pairs the activity and insurance sections of a response; either may be null.
 */
package com.didi.bike.polaris.biz.pages.insurance.model

import com.google.gson.annotations.SerializedName

data class InsConfig(
    @SerializedName("activityInfoVO") val actInfo: ActInfo? = null,
    @SerializedName("insuranceInfoVO") val insInfo: InsInfo? = null
)
