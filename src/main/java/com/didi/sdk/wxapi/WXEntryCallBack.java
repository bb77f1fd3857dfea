/*
 * Shared holder for one share-result listener and one completion listener, tagged with the key of
 * the latest registration. dispatchResult turns a WeChat response into listener calls, and
 * WXEntryHandler.handleResp calls it for every response before notifying its bridge.
 */
package com.didi.sdk.wxapi;

import com.didi.sdk.util.SingletonHolder;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXEntryCallBack {

    private WXEntryCallBack() {
    }

    /**
     * Returns the instance that SingletonHolder keeps for this class. The private constructor
     * keeps other code from creating instances.
     */
    public static WXEntryCallBack getInstance() {
        return SingletonHolder.getInstance(WXEntryCallBack.class);
    }

    private IWXShareResultListener shareResultListener = null;
    private IWXCompleteListener completeListener = null;

    /**
     * Either setter overwrites this key, so it names whichever listener was registered last.
     */
    private String requestKey;

    public String getRequestKey() {
        return requestKey;
    }

    public void setCompleteListener(String requestKey, IWXCompleteListener completeListener) {
        this.requestKey = requestKey;
        this.completeListener = completeListener;
    }

    public void setShareResultListener(String requestKey, IWXShareResultListener shareResultListener) {
        this.requestKey = requestKey;
        this.shareResultListener = shareResultListener;
    }

    /**
     * Listeners are not cleared here, so they keep receiving later responses until replaced. Codes
     * -5, -4 and -3 report failure, -2 reports cancellation and 0 reports success. Any other code
     * reaches only the completion listener, which gets every response unchanged.
     */
    public void dispatchResult(BaseResp resp) {
        if (null != shareResultListener) {
            switch (resp.errCode) {
                case -5:
                case -4:
                case -3:
                    shareResultListener.onShareFailed(resp.errCode);
                    break;
                case -2:
                    shareResultListener.onShareCancelled(resp.errCode);
                    break;
                case 0:
                    shareResultListener.onShareSucceeded(resp.errCode);
                    break;
                default:
                    break;
            }
        }

        if (null != completeListener) {
            completeListener.onComplete(resp);
        }
    }

    public interface IWXShareResultListener {
        void onShareFailed(int errCode);
        void onShareCancelled(int errCode);
        void onShareSucceeded(int errCode);
    }

    public interface IWXCompleteListener {
        void onComplete(BaseResp resp);
    }
}
