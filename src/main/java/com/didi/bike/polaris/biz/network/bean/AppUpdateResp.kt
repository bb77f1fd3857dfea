/*
 * Holds an app update response decoded with Gson, covering the download location, a forced-update
 * flag, display texts and version data.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AppUpdateResp : Serializable {
    @SerializedName("day")
    var day = 0

    /**
     * The JSON key downloadUrl fills url; text fields stay null and numeric fields 0 when their
     * keys are absent.
     */
    @SerializedName("downloadUrl")
    var url: String? = null

    @SerializedName("filePath")
    var filePath: String? = null

    @SerializedName("forceUpdate")
    var forceUpdate = false

    @SerializedName("title")
    var title: String? = null

    @SerializedName("updateInfo")
    var updateInfo: String? = null

    @SerializedName("version")
    var version: String? = null

    @SerializedName("versionCode")
    var versionCode = 0
}
