package com.didi.unifylogin.base.net.pojo.request;

import com.google.gson.JsonArray;
import android.content.Context;

public class AuthParam extends BaseParam {
    private String token;

    private String channel;

    private JsonArray extraList;


    public AuthParam(Context context, int scene) {
        super(context, scene);
    }

    public AuthParam setExtraList(JsonArray extraList) {
        this.extraList = extraList;
        return this;
    }

    public AuthParam setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AuthParam setToken(String token) {
        this.token = token;
        return this;
    }
}
