/*
 * Carries the track of one ride as a list of points, filled from the timeCoordinates array with
 * lat and lng mapped onto locationLat and locationLng.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * 向polaris请求具体history轨迹
 */

class HistoryPathRouteResp :Serializable {

    @SerializedName("timeCoordinates")
    var routeInfo : ArrayList<TimeCoordinate> = ArrayList<TimeCoordinate>()

    class TimeCoordinate : Serializable {

        @SerializedName("lat")
        var locationLat = 0.0

        @SerializedName("lng")
        var locationLng = 0.0

    }
}
