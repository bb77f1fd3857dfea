/*
 * Keeps one pending share callback and exposes a fixed bridge callback for platform code to report
 * results to. The bridge routes each result to the right receiver, then clears that receiver so
 * later results for the same share are dropped. WeChat and unlisted platforms deliver to the
 * callback set through setCallback. Alipay platforms deliver to the callback held by the
 * ICallbackComponent from ComponentManager, which is cleared the same way. setCallback must run
 * before a share starts, and a later call replaces any pending callback.
 */
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.share.ErrorCode;
import com.didi.share.spi.ComponentManager;

public class ShareCallbackBridge {

    /**
     * Written by setCallback and set back to null after the first WeChat or unlisted-platform
     * result.
     */
    private ICallback.IPlatformShareCallback callback;

    /**
     * CallbackBridge is an inner class, so this one object reads and clears the outer callback
     * field.
     */
    private ICallback.IPlatformShareCallback bridgeCallback = new CallbackBridge();

    private ShareCallbackBridge() {

    }

    private static ShareCallbackBridge instance;

    /**
     * Created lazily on the first call, and the lock is taken only while instance is still null.
     */
    public static ShareCallbackBridge getInstance() {
        if (instance == null) {
            synchronized (ShareCallbackBridge.class) {
                if (instance == null) {
                    instance = new ShareCallbackBridge();
                }
            }
        }
        return instance;
    }

    public ICallback.IPlatformShareCallback getBridgeCallback() {
        return bridgeCallback;
    }

    public void setCallback(ICallback.IPlatformShareCallback callback) {
        this.callback = callback;
    }

    public class CallbackBridge implements ICallback.IPlatformShareCallback2 {

        /**
         * Internal state codes passed to the two dispatch methods to select which callback method
         * to invoke.
         */
        public static final int STATE_SUCCESS = 1;

        public static final int STATE_FAILURE = 2;

        public static final int STATE_CANCEL = 3;

        /**
         * Synchronized on the bridge object. A failure calls onShareFail and then, for
         * IPlatformShareCallback2 receivers, onShareFailWithCode, so they receive both calls. The
         * callback is cleared after dispatch even when the state matches no case.
         */
        private synchronized void dispatchWechatResult(int state, SharePlatform sharePlatform, int errorCode) {
            if (callback == null) {
                return;
            }
            switch (state) {
                case STATE_SUCCESS:
                    callback.onShareSuccess(sharePlatform);
                    break;
                case STATE_FAILURE:
                    callback.onShareFail(sharePlatform);
                    if (callback instanceof ICallback.IPlatformShareCallback2) {
                        ((ICallback.IPlatformShareCallback2) callback).onShareFailWithCode(sharePlatform, errorCode);
                    }
                    break;
                case STATE_CANCEL:
                    callback.onShareCancel(sharePlatform);
                    break;
            }
            callback = null;
        }

        private synchronized void dispatchAlipayResult(int state, SharePlatform sharePlatform, int errorCode) {
            // Reads the receiver from the component rather than the field, so setCallback has no
            // effect on Alipay results.
            ICallbackComponent comp = ComponentManager.getInstance().getComponent(ICallbackComponent.class);
            ICallback.IPlatformShareCallback callback = comp.getCallback();
            if (callback == null) {
                return;
            }
            switch (state) {
                case STATE_SUCCESS:
                    callback.onShareSuccess(sharePlatform);
                    break;
                case STATE_FAILURE:
                    callback.onShareFail(sharePlatform);
                    if (callback instanceof ICallback.IPlatformShareCallback2) {
                        ((ICallback.IPlatformShareCallback2) callback).onShareFailWithCode(sharePlatform, errorCode);
                    }
                    break;
                case STATE_CANCEL:
                    callback.onShareCancel(sharePlatform);
                    break;
            }
            // Clears the component's callback, leaving this bridge's own callback field untouched.
            comp.setCallback(null);
        }

        @Override
        public void onShareCancel(SharePlatform sharePlatform) {
            // WeChat chat and moments, and Alipay friend and circle, go through the synchronized
            // dispatchers; every other platform is handled inline.
            switch (sharePlatform) {
                case WXCHAT_PLATFORM:
                case WXMOMENTS_PLATFORM:
                    dispatchWechatResult(STATE_CANCEL, sharePlatform, 0);
                    break;
                case ALIPAY_FRIEND_PLAFORM:
                case ALIPAY_CIRCLE_PLAFORM:
                    dispatchAlipayResult(STATE_CANCEL, sharePlatform, 0);
                    break;
                default:
                    // Inline path for other platforms: delivers once to the field callback and
                    // then clears it.
                    if (callback != null) {
                        callback.onShareCancel(sharePlatform);
                        callback = null;
                    }
                    break;
            }
        }

        @Override
        public void onShareSuccess(SharePlatform sharePlatform) {
            switch (sharePlatform) {
                case WXCHAT_PLATFORM:
                case WXMOMENTS_PLATFORM:
                    dispatchWechatResult(STATE_SUCCESS, sharePlatform, 0);
                    break;
                case ALIPAY_FRIEND_PLAFORM:
                case ALIPAY_CIRCLE_PLAFORM:
                    dispatchAlipayResult(STATE_SUCCESS, sharePlatform, 0);
                    break;
                default:
                    if (callback != null) {
                        callback.onShareSuccess(sharePlatform);
                        callback = null;
                    }
                    break;
            }
        }

        @Override
        public void onShareFail(SharePlatform sharePlatform) {
            // The legacy failure call is turned into a coded one. For example,
            // onShareFail(WXCHAT_PLATFORM) becomes onShareFailWithCode(WXCHAT_PLATFORM,
            // ErrorCode.SHARE_FAIL), then dispatchWechatResult(STATE_FAILURE, …).
            onShareFailWithCode(sharePlatform, ErrorCode.SHARE_FAIL);
        }

        @Override
        public void onShareFailWithCode(SharePlatform sharePlatform, int errorCode) {
            switch (sharePlatform) {
                case WXCHAT_PLATFORM:
                case WXMOMENTS_PLATFORM:
                    dispatchWechatResult(STATE_FAILURE, sharePlatform, errorCode);
                    break;
                case ALIPAY_FRIEND_PLAFORM:
                case ALIPAY_CIRCLE_PLAFORM:
                    dispatchAlipayResult(STATE_FAILURE, sharePlatform, errorCode);
                    break;
                default:
                    if (callback != null) {
                        callback.onShareFail(sharePlatform);
                        if (callback instanceof ICallback.IPlatformShareCallback2) {
                            ((ICallback.IPlatformShareCallback2) callback).onShareFailWithCode(sharePlatform, errorCode);
                        }
                        callback = null;
                    }
                    break;
            }
        }
    }
}
