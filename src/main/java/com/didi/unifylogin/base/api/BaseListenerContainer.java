package com.didi.unifylogin.base.api;

import com.didi.unifylogin.base.net.LoginNetParamListener;

/**
 * Host listeners the base layer reads.
 */
public class BaseListenerContainer {
    private static LoginNetParamListener netParamListener;

    public static void setNetParamListener(LoginNetParamListener listener) {
        netParamListener = listener;
    }

    public static LoginNetParamListener getNetParamListener() {
        return netParamListener;
    }
}
