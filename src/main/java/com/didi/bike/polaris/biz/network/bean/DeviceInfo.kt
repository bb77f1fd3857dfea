/*
 * Maps a device record from JSON through Gson's SerializedName keys and adds display helpers. The
 * binding time becomes a date string and the id gets a label. Button actions are looked up by each
 * entry's btnName inside the nested DeviceActions list.
 */
package com.didi.bike.polaris.biz.network.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import org.json.JSONObject

class DeviceInfo : Serializable {

    class DeviceActions : Serializable {

        /**
         * Gson fills this from the actionInfoList key. Both lookups cast every element to Map,
         * which matches how Gson parses JSON objects into an Any list.
         */
        val actionInfoList: List<Any> = emptyList()

        /**
         * 获取单车指令对应的按钮
         */
        fun findActionInfo(action: String): JSONObject {
            var actionInfo = JSONObject()

            // The loop never stops early, so with duplicate names the last match wins. If nothing
            // matches, an empty JSONObject comes back. optString yields an empty string for a
            // missing btnName, so such entries match an empty action.
            actionInfoList.forEach {
                val item = JSONObject(it as Map<*, *>)
                if (Objects.equals(item.optString("btnName"), action)) {
                    actionInfo = item
                }
            }

            return actionInfo
        }

        /**
         * The action of the button with that name (empty when the device has none).
         */
        fun getActionParams(action: String): JSONObject = findActionInfo(action)

        /**
         * Uses the same btnName match as findActionInfo but returns at the first hit.
         */
        fun hasAction(cmd: String): Boolean {
            actionInfoList.forEach {
                val item = JSONObject(it as Map<*, *>)
                if (Objects.equals(item.optString("btnName"), cmd)) {
                    return true
                }
            }

            return false
        }
    }

    @SerializedName("bindingTime")
    var bindingTime: Long = 0L

    fun formatBindingDate(): String {
        // bindingTime is read as epoch milliseconds in the device's default time zone, so the
        // default 0 gives 1970-01-01 at UTC+8.
        val date = Date(bindingTime)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        return format.format(date)
    }

    @SerializedName("deviceId")
    var deviceId: String = ""

    /**
     * An id of 123 gives "ID: 123"; an empty id gives an empty label.
     */
    val deviceIdLabel: String
        get() = if (TextUtils.isEmpty(deviceId)) {
            ""
        } else "ID: $deviceId"

    fun hasDeviceId(): Boolean = !TextUtils.isEmpty(deviceId)

    /**
     * A checked QR code gives a vehicle only when it may be bound; otherwise the answer carries an
     * intercept window and no device.
     */
    fun canBind(): Boolean = hasDeviceId()

    @SerializedName("deviceFrameSn")
    var deviceFrameSn: String = ""

    @SerializedName("ecuSn")
    var ecuSn: String = ""


    @SerializedName("deviceBrand")
    var deviceBrand: String = ""

    @SerializedName("deviceBrandLogo")
    var deviceBrandLogo: String = ""

    @SerializedName("deviceModel")
    var deviceModel: String = ""

    //正面图片
    @SerializedName("faceImage")
    var faceImage: String = ""

    //侧面图片
    @SerializedName("sideImage")
    var sideImage: String = ""

    @SerializedName("deviceSupportActions")
    var deviceSupportActions: DeviceActions = DeviceActions()
}
