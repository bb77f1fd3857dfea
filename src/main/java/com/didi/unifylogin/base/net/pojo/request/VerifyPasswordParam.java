package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class VerifyPasswordParam extends BaseSensitiveParam {
    private String ticket;
    private String password;

    private String phone;
    private int encryptType;


    public VerifyPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public VerifyPasswordParam setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public VerifyPasswordParam setEncryptType(int encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public VerifyPasswordParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public VerifyPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }
}
