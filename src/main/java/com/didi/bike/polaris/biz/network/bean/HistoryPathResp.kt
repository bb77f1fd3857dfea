/*
 * One page of riding records; counts and hasNext arrive with the list, and hasNext stays false
 * when the key is missing.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * 历史路径pb - resp数据结构
 */
class HistoryPathResp : Serializable {
    @SerializedName("ridingRecords")
    var ridingRecords = ArrayList<HistoryPath>()

    @SerializedName("counts")
    var counts = 0

    @SerializedName("hasNext")
    var hasNext = false
}
