/*
 * Password sign-in request body that adds a cell, a password and an encryption-type value to
 * SignInBaseParam, filled by chained setters after construction.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 密码登录的参数
 */
@SuppressWarnings({"unused", "InstanceVariableMayNotBeInitialized"})
public class SignInByPasswordParam extends SignInBaseParam implements Serializable{

    /**
     * 手机号
     * <b>cell</b>
     */
    private String cell;

    /**
     * 密码
     * <b>password</b>
     */
    private String password;

    /**
     * 密码加密类型
     * <b>password_encrypt_type</b>
     */
    @SerializedName("password_encrypt_type")
    private int passwordEncrypt;

    public SignInByPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public String getCell() {
        return cell;
    }

    public String getPassword() {
        return password;
    }

    public SignInByPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    // Stores the password exactly as given; this class does not transform it.
    public SignInByPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    // Written as password_encrypt_type. Left unset, it stays 0 and is still sent as 0, so callers
    // should always set it explicitly.
    public SignInByPasswordParam setPasswordEncrypt(int passwordEncrypt) {
        this.passwordEncrypt = passwordEncrypt;
        return this;
    }
}
