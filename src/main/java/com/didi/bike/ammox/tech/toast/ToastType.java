package com.didi.bike.ammox.tech.toast;

public enum ToastType {
    Msg, Notice, Success
}
