/*
 * Popup content: title, body text and image URL, each an empty string when the server omits it.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 弹窗内容数据
 */

class PopupWindow : Serializable {


    @SerializedName("title")
    var title = ""

    @SerializedName("content")
    var content = ""

    @SerializedName("imgUrl")
    var imgUrl = ""

}
