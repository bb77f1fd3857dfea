package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

public class SetEmailResponse extends BaseResponse {
    public String email;
    @SerializedName("promo_config")
    public String promoConfig;
}
