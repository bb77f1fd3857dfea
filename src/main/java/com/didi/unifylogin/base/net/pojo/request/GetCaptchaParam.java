package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class GetCaptchaParam extends BaseSensitiveParam {
    private String phone;


    public GetCaptchaParam(Context context, int scene) {
        super(context, scene);
    }

    public GetCaptchaParam setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
