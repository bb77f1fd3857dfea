/*
 * Gson-mapped title and content pair; both fields are nullable and default to empty strings.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

data class SecurityContent(
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("content")
        val content: String? = ""
)
