package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * A request that carries a phone number, code or password.
 */
public class BaseSensitiveParam extends BaseParam {
    public BaseSensitiveParam(Context context, int scene) {
        super(context, scene);
    }
}
