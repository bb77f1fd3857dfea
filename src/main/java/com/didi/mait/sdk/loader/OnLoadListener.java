package com.didi.mait.sdk.loader;

import com.didi.mait.sdk.bean.BundleResult;

public interface OnLoadListener {

    /**
     * called when load bundle succeed.
     */
    public void onLoadSucceeded(BundleResult bundleContent);

    public void onLoadFinished(boolean isSuccess);

    /**
     * called when load bundle failed.
     */
    public void onLoadFailed(Exception e);
}
