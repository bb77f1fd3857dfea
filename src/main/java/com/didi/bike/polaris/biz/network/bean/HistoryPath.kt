/*
 * One riding record from the server: Gson maps each JSON key onto a field and keeps the
 * initialised defaults for absent keys, start and end points use the nested LocationInfo, and
 * formattedStartDate derives a date string from startTime on every read.
 */
package com.didi.bike.polaris.biz.network.bean

import com.didi.bike.polaris.biz.util.TimeFormatUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 总的行程数据
 */

class HistoryPath : Serializable {

    @SerializedName("endTime")
    var endTime = 0L

    @SerializedName("averageSpeed")
    var averageSpeed = 0.0

    @SerializedName("carbonReduction")
    var carbonReduction = 0.0

    @SerializedName("ridingTime")
    var ridingTime = 0

    @SerializedName("ridingDistance")
    var ridingDistance = 0.0

    @SerializedName("startTime")
    var startTime = 0L

    @SerializedName("ridingRecordId")
    var ridingRecordId = 0L

    /**
     * This is HistoryPath.LocationInfo, not the top-level LocationInfo with report-time and signal
     * fields.
     */
    @SerializedName("startLocationInfo")
    var startLocationInfo = LocationInfo()

    @SerializedName("endLocationInfo")
    var endLocationInfo = LocationInfo()

    class LocationInfo : Serializable {
        @SerializedName("locationLat")
        var locationLat = 0.0

        @SerializedName("locationLng")
        var locationLng = 0.0

        @SerializedName("poiName")
        var poiName = ""
    }

    val formattedStartDate: String
        get() = TimeFormatUtil.formatDateDay(startTime)

}
