/*
 * Same tracking-then-forwarding wrapper as ShareCallbackDelegate, but for IPlatformShareCallback2,
 * so coded failures are forwarded too. Each of the four result methods records one tracking event,
 * unless the platform is null, and then calls only the matching method on the wrapped callback. A
 * caller that invokes both onShareFail and onShareFailWithCode for one failure therefore records
 * two "fail" events.
 */
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.track.OmegaTrack;

import java.util.Map;

/**
 * 单个平台分享回调（带错误码），转发结果并上报埋点
 */

public class ShareCallbackDelegate2 implements ICallback.IPlatformShareCallback2 {

    /**
     * May be null; every method then only tracks and forwards nothing.
     */
    private ICallback.IPlatformShareCallback2 callback;

    private Map<String, String> trackParams;

    public ShareCallbackDelegate2(ICallback.IPlatformShareCallback2 shareCallback, Map<String, String> params) {
        this.callback = shareCallback;
        trackParams = params;
    }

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

    /**
     * Forwards only onShareFail, with no error code reaching the wrapped callback.
     */
    @Override
    public void onShareFail(SharePlatform sharePlatform) {
        if (sharePlatform != null) {
            OmegaTrack.trackShareResult(sharePlatform.getPlatformName(), trackParams, "fail");
        }
        if (callback != null) {
            callback.onShareFail(sharePlatform);
        }
    }

    /**
     * Tracked with the same "fail" label, and the error code is not included in the tracking call.
     * Only onShareFailWithCode is forwarded, so the wrapped callback does not also get
     * onShareFail.
     */
    @Override
    public void onShareFailWithCode(SharePlatform sharePlatform, int errorCode) {
        if (sharePlatform != null) {
            OmegaTrack.trackShareResult(sharePlatform.getPlatformName(), trackParams, "fail");
        }
        if (callback != null) {
            callback.onShareFailWithCode(sharePlatform,errorCode);
        }
    }
}
