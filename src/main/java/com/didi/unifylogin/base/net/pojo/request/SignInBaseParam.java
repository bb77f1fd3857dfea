package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

/**
 * Sign-in request: the icons and login types the page offered go with it.
 */
public class SignInBaseParam extends BaseSensitiveParam {
    @SerializedName("icon_res_ids")
    private JsonArray iconResIds;
    @SerializedName("login_types")
    private JsonArray loginTypes;
    @SerializedName("prefer_list")
    private JsonArray preferList;

    public SignInBaseParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInBaseParam setIconResIds(JsonArray iconResIds) {
        this.iconResIds = iconResIds;
        return this;
    }

    public SignInBaseParam setLoginTypes(JsonArray loginTypes) {
        this.loginTypes = loginTypes;
        return this;
    }

    public SignInBaseParam setPreferList(JsonArray preferList) {
        this.preferList = preferList;
        return this;
    }
}
