package com.didi.onekeyshare.callback;

/**
 * Holds the callback of the share in progress for platforms whose result comes back later
 * (Alipay).
 */
public interface ICallbackComponent {
    ICallback.IPlatformShareCallback getCallback();

    void setCallback(ICallback.IPlatformShareCallback callback);
}
