package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class GetAllBizStatusParam extends BaseParam {
    private String ticket;


    public GetAllBizStatusParam(Context context, int scene) {
        super(context, scene);
    }

    public GetAllBizStatusParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
