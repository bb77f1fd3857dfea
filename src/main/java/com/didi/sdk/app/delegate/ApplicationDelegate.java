package com.didi.sdk.app.delegate;

import android.app.Application;
import android.content.res.Configuration;

import com.didi.sdk.home.model.BizInfo;

/**
 * A business module's part of the application lifecycle.
 */
public abstract class ApplicationDelegate {
    private BizInfo bizInfo;

    public BizInfo getBizInfo() {
        return bizInfo;
    }

    public void setBizInfo(BizInfo bizInfo) {
        this.bizInfo = bizInfo;
    }

    public void attachBaseContext(Application application) {
    }

    public abstract void onCreate(Application application);

    public void onLowMemory(Application application) {
    }

    public void onTrimMemory(Application application, int level) {
    }

    public void onConfigurationChanged(Configuration newConfig, Application application) {
    }
}
