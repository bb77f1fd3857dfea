package com.didi.mait.sdk.installer;

import com.didi.mait.sdk.bean.BundleConfig;

/**
 * Told when an app's bundle was installed from the local copy and from the server.
 */
public interface InstallCallback {
    void onLocalInstalled(int result, BundleConfig config);

    void onRemoteInstalled(int result, BundleConfig config);
}
