package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson result for one help question's detail: title, image, answer, tag code and name, and whether
 * it was marked helpful. Empty strings and false stand in for missing keys.
 */
class HelpQuestionDetailResp : Serializable {
    @SerializedName("id")
    var id = 0
        private set

    @SerializedName("title")
    val title: String = ""

    @SerializedName("img")
    val img: String = ""

    @SerializedName("answer")
    val answer: String = ""

    @SerializedName("tagCode")
    val tagCode: String = ""

    @SerializedName("tagName")
    val tagName: String = ""

    /**
     * Read from the helpful key; the private setter keeps outside code from changing it.
     */
    @SerializedName("helpful")
    var isHelpful = false
        private set
}
