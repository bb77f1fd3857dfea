package com.didi.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxscoreParams implements Serializable {
    public String appid;
    public String mch_id;
    @SerializedName("package")
    public String mMackage;
    public String timestamp;
    public String nonce_str;
    public String sign_type;
    public String sign;
    public String miniprogram_businesstype;
}
