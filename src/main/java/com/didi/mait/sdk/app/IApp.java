/*
 * Read-only accessors for an app's bundle path, current and assets configs, env, host type, crash
 * and debug flags, id, version and context.
 */
package com.didi.mait.sdk.app;

import android.content.Context;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;

public interface IApp {
    String getBundlePath();

    BundleConfig getCurConfig();

    BundleConfig getAssetsConfig();

    String getAssetsDir();

    @Mait.Env
    int getEnv();

    boolean isLastAppCrash();

    boolean isDebuggable();

    String getAppId();

    Context getContext();

    @Mait.HostType
    int getHostType();

    String getAppVersion();
}
