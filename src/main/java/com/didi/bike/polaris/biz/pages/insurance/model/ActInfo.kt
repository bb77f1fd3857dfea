/*
 * Holds an activity's title, description, batch id and link, parsed by Gson; every field may be
 * null.
 */
package com.didi.bike.polaris.biz.pages.insurance.model

import com.google.gson.annotations.SerializedName

data class ActInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("describe") val desc: String? = null,
    @SerializedName("batchId") val batchId: String? = null,
    @SerializedName("url") val descUrl: String? = null
)
