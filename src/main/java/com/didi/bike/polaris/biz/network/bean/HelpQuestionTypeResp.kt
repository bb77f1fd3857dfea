package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson result listing help question categories, each with an id, icon, name and code. A missing
 * list key leaves an empty list rather than null.
 */
class HelpQuestionTypeResp : Serializable {
    @SerializedName("helpManualTagVoList")
    val helpManualTagVoList: List<HelpQuestionType> = emptyList()

    class HelpQuestionType : Serializable {

        // The private setter makes the id read-only outside this class.
        @SerializedName("id")
        var id = 0
            private set

        @SerializedName("icon")
        val icon: String = ""

        @SerializedName("name")
        val name: String = ""

        @SerializedName("code")
        val code: String = ""
    }
}
