/*
 * Holds a cell and a verification code on top of BaseSensitiveParam. Both start null, are filled
 * through chained setters that return this, and are read back by the getters.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

@SuppressWarnings({"unused", "InstanceVariableMayNotBeInitialized"})
public class VerifyCodeParam extends BaseSensitiveParam implements Serializable {

    //cell
    private String cell;

    //code
    private String code;

    public VerifyCodeParam(Context context, int scene) {
        super(context, scene);
    }

    public String getCell() {
        return cell;
    }

    public String getCode() {
        return code;
    }

    public VerifyCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public VerifyCodeParam setCode(String code) {
        this.code = code;
        return this;
    }
}
