package com.didi.unifylogin.base.net;

/**
 * Host values the passport requests carry.
 */
public interface LoginNetParamListener {
    String getLanguage();
}
