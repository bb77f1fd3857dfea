package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class LoginActionParam extends BaseParam {
    private String token;
    private long uid;


    public LoginActionParam(Context context, int scene) {
        super(context, scene);
    }

    public LoginActionParam setToken(String token) {
        this.token = token;
        return this;
    }

    public LoginActionParam setUid(long uid) {
        this.uid = uid;
        return this;
    }
}
