/*
 * Parses the response's data object as AllBizStatusData.AppData and exposes it through getAppData,
 * alongside the base errno, text and error fields.
 */
package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

public class NavIdListResponse extends BaseResponse {

    @SerializedName("data")
    public AllBizStatusData.AppData mAppData;

    public AllBizStatusData.AppData getAppData() {
        return mAppData;
    }
}
