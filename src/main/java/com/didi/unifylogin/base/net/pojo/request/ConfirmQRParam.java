package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class ConfirmQRParam extends BaseParam {
    private String token;

    private String qrCode;


    public ConfirmQRParam(Context context, int scene) {
        super(context, scene);
    }

    public ConfirmQRParam setQrCode(String qrCode) {
        this.qrCode = qrCode;
        return this;
    }

    public ConfirmQRParam setToken(String token) {
        this.token = token;
        return this;
    }
}
