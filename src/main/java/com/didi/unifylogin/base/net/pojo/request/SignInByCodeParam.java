/*
 * Request body for signing in with a code, adding cell, code, code type, ID number, name, email
 * and last name to SignInBaseParam. After the context-and-scene constructor, callers chain the
 * setters, each of which returns this. Fields with @SerializedName are written under those
 * snake_case keys.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 验证码登录的参数
 */
@SuppressWarnings({"unused", "InstanceVariableMayNotBeInitialized"})
public class SignInByCodeParam extends SignInBaseParam implements Serializable {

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
     * 身份证号
     * <b>id_no</b>
     */
    @SerializedName("id_no")
    private String idNum;

    /**
     * 用户的名称
     */
    private String name;

    private String email;

    // Has a setter but no getter in this class, so the value is only reachable through
    // serialization.
    @SerializedName("last_name")
    private String lastName;

    // Context and scene go straight to SignInBaseParam; this class sets no defaults, so its string
    // fields stay null until a setter fills them.
    public SignInByCodeParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInByCodeParam setName(String name) {
        this.name = name;
        return this;
    }

    public String getCell() {
        return cell;
    }

    public String getEmail() {
        return email;
    }

    public String getIdNum() {
        return idNum;
    }

    public SignInByCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SignInByCodeParam setCode(String code) {
        this.code = code;
        return this;
    }

    // codeType is a primitive int, so if this is never called it stays 0 and is still sent as 0.
    public SignInByCodeParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public SignInByCodeParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public SignInByCodeParam setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    public SignInByCodeParam setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }
}
