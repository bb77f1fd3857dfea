/*
 * Intercept popup data: a type code, -1 by default, and the popup content to show.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 拦截弹窗数据
 */

class InterceptWindow : Serializable {


    @SerializedName("type")
    var type = -1

    @SerializedName("popupWindow")
    var popupWindow: PopupWindow = PopupWindow()

}
