package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class SignInByCodeResponse extends BaseLoginSuccessResponse {
    @SerializedName("verify_email_texts")
    public JsonElement verifyEmailTexts;
}
