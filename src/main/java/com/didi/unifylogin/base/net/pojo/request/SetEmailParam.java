package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SetEmailParam extends BaseSensitiveParam {
    private String promoCode;

    private String email;

    private String lastName;

    private String firstName;

    private String uid;


    public SetEmailParam(Context context, int scene) {
        super(context, scene);
    }

    public SetEmailParam setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public SetEmailParam setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public SetEmailParam setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public SetEmailParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public SetEmailParam setPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }
}
