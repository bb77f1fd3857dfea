/*
 * Reads the JSON key upgrade into needUpgrade, which is false when the key is absent; outside code
 * can only read it.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CheckFirmwareUpgradeResp : Serializable {
    @SerializedName("upgrade")
    var needUpgrade = false
        private set
}
