package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class ActiveBizAccountParam extends BaseParam {
    private String token;

    private int bizId;


    public ActiveBizAccountParam(Context context, int scene) {
        super(context, scene);
    }

    public ActiveBizAccountParam setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public ActiveBizAccountParam setToken(String token) {
        this.token = token;
        return this;
    }
}
