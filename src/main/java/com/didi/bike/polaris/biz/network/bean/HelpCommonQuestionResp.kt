package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson result listing common help questions with a remark. Each entry carries an id and a title,
 * which a caller can use to ask for that question's detail.
 */
class HelpCommonQuestionResp : Serializable {
    @SerializedName("questionsVoList")
    val questionsVoList: List<HelpCommonQuestion> = emptyList()

    @SerializedName("remark")
    val remark: String = ""

    class HelpCommonQuestion : Serializable {

        /**
         * The private setter leaves only this class and Gson's reflection able to write it.
         */
        @SerializedName("id")
        var id = 0
            private set

        @SerializedName("title")
        val title: String = ""
    }
}
