/*
 * Wraps the list of system popups returned under the "items" key.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SystemPopupResp : Serializable {

    /**
     * Empty by default when the key is absent.
     */
    @SerializedName("items")
    val items: List<SystemPopup> = listOf()
}
