/*
 * Plain holder for initialization settings. It carries the business id required by the
 * constructor, retry and debug options, and optional callbacks that stay null unless the caller
 * assigns them.
 */
package com.didi.unifylogin.api;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.listener.LoginListeners;

public class LoginInitParam {
    /**
     * 基础业务Id
     */
    public int bizId;

    /**
     * -1 is the value kept when the caller sets no retry limit.
     */
    public int maxRetryCount = -1;

    public boolean debugEnabled = false;

    public LoginInitParam(@NonNull int bizId) {
        this.bizId = bizId;
    }

    public LoginListeners.LocationListener locationListener;

    public LoginListeners.RiskParamListener riskParamListener;

    public LoginListeners.GlobalizationListener globalizationListener;

    public LoginListeners.ExtraInfoListener extraInfoListener;

    public LoginNetModeListener netModeListener;

    public LoginListeners.FaceListener faceListener;

    public LoginListeners.WriteBackListener writeBackListener;

    public LogListener logListener;

    public LoginListeners.WebViewListener webViewListener;
}
