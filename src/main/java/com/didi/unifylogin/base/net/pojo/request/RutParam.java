package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class RutParam extends BaseParam {
    private String ticket;

    private String type;


    public RutParam(Context context, int scene) {
        super(context, scene);
    }

    public RutParam setType(String type) {
        this.type = type;
        return this;
    }

    public RutParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
