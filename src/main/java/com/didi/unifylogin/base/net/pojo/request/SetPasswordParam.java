package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SetPasswordParam extends BaseSensitiveParam {
    private String cell;

    private int encryptType;

    private int countryId;

    private String ticket;
    private String password;
    private String token;


    public SetPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public SetPasswordParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public SetPasswordParam setToken(String token) {
        this.token = token;
        return this;
    }

    public SetPasswordParam setCountryId(int countryId) {
        this.countryId = countryId;
        return this;
    }

    public SetPasswordParam setEncryptType(int encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public SetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }
}
