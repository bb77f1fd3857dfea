/*
 * Sign-in request built on SignInBaseParam that carries a cell, a code, a code type, a country id
 * and the session id from the secondary authentication step. The session id is written under
 * session_id and the code type under code_type. Each setter returns this so the calls can be
 * chained after the constructor.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 二次鉴权的登录请求
 */
@SuppressWarnings({"unused", "InstanceVariableMayNotBeInitialized"})
public class SignInByFaceParam extends SignInBaseParam implements Serializable {
    // Primitive with no getter here; it stays 0 until setCountryId is called.
    private int countryId;


    /**
     * 手机号
     * <b>cell</b>
     */
    private String cell;

    /**
     * 验证码
     * <b>code</b>
     */
    private String code;

    /**
     * 验证码类型
     * <b>code_type</b>
     */
    @SerializedName("code_type")
    private int codeType;

    /**
     * 二次鉴权标识
     */
    @SerializedName("session_id")
    private String sessionId;

    public SignInByFaceParam(Context context, int scene) {
        super(context, scene);
    }

    public String getCell() {
        return cell;
    }

    public String getCode() {
        return code;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SignInByFaceParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SignInByFaceParam setCode(String code) {
        this.code = code;
        return this;
    }

    public SignInByFaceParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    // The stored value is sent back under session_id, so it must be the one issued for this
    // authentication attempt.
    public SignInByFaceParam setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public SignInByFaceParam setCountryId(int countryId) {
        this.countryId = countryId;
        return this;
    }
}
