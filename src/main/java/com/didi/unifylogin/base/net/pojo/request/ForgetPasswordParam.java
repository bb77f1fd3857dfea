package com.didi.unifylogin.base.net.pojo.request;

import com.google.gson.JsonArray;
import android.content.Context;

public class ForgetPasswordParam extends BaseSensitiveParam {
    private String token;

    private String lastName;
    private String idNumber;

    private String name;
    private String email;

    private String code;

    private int countryId;

    private String cell;
    private JsonArray verifyTypes;
    private int passwordType;
    private String password;


    public ForgetPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public ForgetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public ForgetPasswordParam setVerifyTypes(JsonArray verifyTypes) {
        this.verifyTypes = verifyTypes;
        return this;
    }

    public ForgetPasswordParam setPasswordType(int passwordType) {
        this.passwordType = passwordType;
        return this;
    }

    public ForgetPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public ForgetPasswordParam setCountryId(int countryId) {
        this.countryId = countryId;
        return this;
    }

    public ForgetPasswordParam setCode(String code) {
        this.code = code;
        return this;
    }

    public ForgetPasswordParam setName(String name) {
        this.name = name;
        return this;
    }

    public ForgetPasswordParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public ForgetPasswordParam setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public ForgetPasswordParam setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public ForgetPasswordParam setToken(String token) {
        this.token = token;
        return this;
    }
}
