/*
 * Sign-off request built on BaseParam rather than SignInBaseParam. It carries a reason, written
 * under sign_reason, and the current user's ticket, and both setters return this for chaining.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"unused", "InstanceVariableMayNotBeInitialized"})
public class SignOffParam extends BaseParam implements Serializable {
    /**
     *  注销原因
     *  <b>sign_reason</b>
     */
    @SerializedName("sign_reason")
    private String signOutReason;

    /**
     * 当前用户的ticket
     */
    private String ticket;

    // Both fields stay null until set; the class has no getters for them.
    public SignOffParam(Context context, int scene) {
        super(context, scene);
    }

    public SignOffParam setSignOutReason(String signOutReason) {
        this.signOutReason = signOutReason;
        return this;
    }

    public SignOffParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
