/*
 * Wraps a caller's callback so each result is first reported through OmegaTrack.trackShareResult
 * with the platform name, the stored track params and a result label, then forwarded unchanged. A
 * null platform skips tracking but is still forwarded, and a null wrapped callback means results
 * are only tracked.
 */
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.track.OmegaTrack;

import java.util.Map;

/**
 * 单个平台分享回调，转发结果并上报埋点
 */

public class ShareCallbackDelegate implements ICallback.IPlatformShareCallback {

    private ICallback.IPlatformShareCallback callback;

    /**
     * Stored as given and passed to every tracking call; the map is not copied here.
     */
    private Map<String, String> trackParams;

    public ShareCallbackDelegate(ICallback.IPlatformShareCallback shareCallback, Map<String, String> params) {
        this.callback = shareCallback;
        trackParams = params;
    }

    /**
     * Labels the event "cancel"; success and failure use "success" and "fail" the same way.
     */
    @Override
    public void onShareCancel(SharePlatform sharePlatform) {
        if (sharePlatform != null) {
            OmegaTrack.trackShareResult(sharePlatform.getPlatformName(), trackParams, "cancel");
        }
        if (callback != null) {
            callback.onShareCancel(sharePlatform);
        }
    }

    @Override
    public void onShareSuccess(SharePlatform sharePlatform) {
        if (sharePlatform != null) {
            OmegaTrack.trackShareResult(sharePlatform.getPlatformName(),
                    trackParams, "success");
        }
        if (callback != null) {
            callback.onShareSuccess(sharePlatform);
        }
    }

    @Override
    public void onShareFail(SharePlatform sharePlatform) {
        if (sharePlatform != null) {
            OmegaTrack.trackShareResult(sharePlatform.getPlatformName(), trackParams, "fail");
        }
        if (callback != null) {
            callback.onShareFail(sharePlatform);
        }
    }
}
