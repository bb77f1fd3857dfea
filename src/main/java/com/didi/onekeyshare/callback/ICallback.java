/*
 * Root type for share callbacks. IPlatformShareCallback reports cancel, success or failure for a
 * platform. Its subinterfaces add a whole-panel cancel, an H5 refresh hook, or a failure error
 * code. IPlatformCallback and IPlatformClickCallback report the platform a user picked.
 */
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

/**
 * <p>单个平台分享回调</p>
 * <p>复数个平台分享回调</p>
 * <p>H5分享回调</p>
 *
 * */
public interface ICallback {
    interface IShareCallback extends IPlatformShareCallback {
        void onCancel();
    }

    interface IPlatformCallback extends ICallback {
        void onPlatformSelected(SharePlatform sharePlatform);
    }

    interface IH5ShareCallback extends IPlatformShareCallback {
        void onRefresh();
    }

    interface IPlatformClickCallback extends ICallback {
        void onPlatformClick(OneKeyShareInfo shareInfo);
    }

    /**
     * Dispatchers check for this type with instanceof and call onShareFailWithCode after
     * onShareFail, so implementers receive both calls for one failure.
     */
    interface IPlatformShareCallback2 extends IPlatformShareCallback {

        void onShareFailWithCode(SharePlatform sharePlatform, int errorCode);
    }

    interface IPlatformShareCallback extends ICallback {

       void onShareCancel(SharePlatform sharePlatform);

        void onShareSuccess(SharePlatform sharePlatform);

        @Deprecated
        void onShareFail(SharePlatform sharePlatform);
    }
}
