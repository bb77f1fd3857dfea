/*
 * Adds to BaseResponse an access token and a session id, read from the access_token and session_id
 * keys, plus prompt page data from the prompt key.
 */
package com.didi.unifylogin.base.net.pojo.response;

import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.google.gson.annotations.SerializedName;

public class SetCellResponse extends BaseResponse {

    //access_token
    @SerializedName("access_token")
    public String accessToken;

    //session_id
    @SerializedName("session_id")
    public String sessionId;

    //提示页数据
    public PromptPageData prompt;
}
