package com.didi.unifylogin.base.log;

public interface LogListener {
    void onLog(String tag, String msg);
}
