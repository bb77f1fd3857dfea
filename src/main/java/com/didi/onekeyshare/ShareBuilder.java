/*
 * Builds the share panel fragment and shows it on a FragmentActivity, or passes a single share
 * item straight to ShareWrapper. Each public show method follows the same steps. It checks that
 * the activity is alive and the input is non-null, and asks ShareDialogInterceptUtil whether to
 * suppress the panel. It then picks a fragment through createInstrFragment or createListFragment,
 * attaches the result and click callbacks, and shows it. The shorter overloads delegate with a
 * null click callback. Fragment choice reads the ShareConfig singleton, so its factory and nation
 * must be set before any show call for them to take effect.
 */
package com.didi.onekeyshare;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.callback.intercept.ShareDialogInterceptUtil;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.ShareInstrInfo;
import com.didi.onekeyshare.view.fragment.GlobalShareFragment;
import com.didi.onekeyshare.view.fragment.ShareFragment;
import com.didi.onekeyshare.wrapper.ShareWrapper;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;

/**
 * 外部接入传参到SDK，提供统一分享业务参数构建入口
 */

public final class ShareBuilder {

    /**
     * Guards initOmega so that Omega.init runs at most once per process once the flag is set.
     */
    private static boolean omegaInitialized;

    /**
     * Same as showH5ShareDialog with no platform click callback.
     */
    public static ShareFragment showH5Share(FragmentActivity activity,
                                            ShareInfo shareInfo,
                                            ICallback.IH5ShareCallback callback) {
        return showH5ShareDialog(activity, shareInfo, callback, null);
    }

    public static ShareFragment showH5ShareDialog(FragmentActivity activity,
                                                  ShareInfo shareInfo,
                                                  ICallback.IH5ShareCallback callback,
                                                  ICallback.IPlatformClickCallback clickCallback) {
        // Nothing is shown, and null is returned, for a null or finishing activity or null share
        // data.
        if (activity != null && !activity.isFinishing() && shareInfo != null) {
            // An interception returns the same null as a failure, so callers cannot tell a vetoed
            // panel from one that failed to show.
            if (ShareDialogInterceptUtil.shouldIntercept(activity, shareInfo)) {
                return null;
            }
            ShareFragment shareFragment = createFragment(shareInfo);
            // Any exception from attaching callbacks or showing the fragment is swallowed and the
            // method falls through to return null.
            try {
                shareFragment.setShareCallback(callback);
                shareFragment.setPlatformClickCallback(clickCallback);
                // The fragment is added with a null tag, so the returned reference is the only
                // handle callers get to it.
                shareFragment.show(activity.getSupportFragmentManager(), null);
                return shareFragment;
            } catch (Exception ignore) {
                //nothing to do
            }
        }
        return null;
    }

    public static ShareFragment showH5ShareList(FragmentActivity activity,
                                                ArrayList<OneKeyShareInfo> shareInfoList,
                                                ICallback.IH5ShareCallback callback) {
        return showH5ShareListDialog(activity, shareInfoList, callback, null);
    }


    /**
     * List variant: only a null list is rejected, so an empty list still reaches the interceptor
     * and the fragment factory.
     */
    public static ShareFragment showH5ShareListDialog(FragmentActivity activity,
                                                      ArrayList<OneKeyShareInfo> shareInfoList,
                                                      ICallback.IH5ShareCallback callback,
                                                      ICallback.IPlatformClickCallback clickCallback) {
        if (activity != null && !activity.isFinishing() && shareInfoList != null) {
            if (ShareDialogInterceptUtil.shouldInterceptList(activity, shareInfoList)) {
                return null;
            }
            // Goes through createListFragment, so a custom factory or the GLOBAL nation changes
            // which list fragment is built.
            ShareFragment shareFragment = createListFragment(shareInfoList);
            try {
                shareFragment.setShareCallback(callback);
                shareFragment.setPlatformClickCallback(clickCallback);
                shareFragment.show(activity.getSupportFragmentManager(), null);
                return shareFragment;
            } catch (Exception ignore) {

            }
        }
        return null;
    }

    public static ShareFragment showPlatformShare(FragmentActivity activity,
                                                  ShareInfo shareInfo,
                                                  ICallback.IPlatformShareCallback shareCallback) {
        return showPlatformShareDialog(activity, shareInfo, shareCallback, null);
    }

    /**
     * Same flow as the H5 dialog, but typed for IPlatformShareCallback, which has no refresh hook.
     */
    public static ShareFragment showPlatformShareDialog(FragmentActivity activity,
                                                        ShareInfo shareInfo,
                                                        ICallback.IPlatformShareCallback shareCallback,
                                                        ICallback.IPlatformClickCallback clickCallback) {
        if (activity != null && !activity.isFinishing() && shareInfo != null) {
            if (ShareDialogInterceptUtil.shouldIntercept(activity, shareInfo)) {
                return null;
            }
            ShareFragment shareFragment = createFragment(shareInfo);
            try {
                shareFragment.setShareCallback(shareCallback);
                shareFragment.setPlatformClickCallback(clickCallback);
                shareFragment.show(activity.getSupportFragmentManager(), null);
                return shareFragment;
            } catch (Exception ignore) {
                //nothing to do
            }
        }
        return null;
    }

    /**
     * instrInfo may be null, which gives the same fragment as showPlatformShareDialog.
     */
    public static ShareFragment showInstrShareDialog(FragmentActivity activity,
                                                     ShareInfo shareInfo,
                                                     ShareInstrInfo instrInfo,
                                                     ICallback.IPlatformShareCallback callback,
                                                     ICallback.IPlatformClickCallback clickCallback) {
        if (activity != null && !activity.isFinishing() && shareInfo != null) {
            if (ShareDialogInterceptUtil.shouldIntercept(activity, shareInfo)) {
                return null;
            }
            // The extra info only reaches the fragment on the default nation path with no custom
            // factory; see createInstrFragment.
            ShareFragment shareFragment = createInstrFragment(shareInfo, instrInfo);
            try {
                shareFragment.setShareCallback(callback);
                shareFragment.setPlatformClickCallback(clickCallback);
                shareFragment.show(activity.getSupportFragmentManager(), null);
                return shareFragment;
            } catch (Exception ignore) {
                //nothing to do
            }
        }
        return null;
    }

    public static ShareFragment showPlatformShareList(FragmentActivity activity,
                                                      ArrayList<OneKeyShareInfo> shareInfoList,
                                                      ICallback.IPlatformShareCallback shareCallback) {
        return showPlatformShareListDialog(activity, shareInfoList, shareCallback, null);
    }

    /**
     * List counterpart of showPlatformShareDialog with the same checks and null-on-failure result.
     */
    public static ShareFragment showPlatformShareListDialog(FragmentActivity activity,
                                                            ArrayList<OneKeyShareInfo> shareInfoList,
                                                            ICallback.IPlatformShareCallback shareCallback,
                                                            ICallback.IPlatformClickCallback clickCallback) {
        if (activity != null && !activity.isFinishing() && shareInfoList != null) {
            if (ShareDialogInterceptUtil.shouldInterceptList(activity, shareInfoList)) {
                return null;
            }
            ShareFragment shareFragment = createListFragment(shareInfoList);
            try {
                shareFragment.setShareCallback(shareCallback);
                shareFragment.setPlatformClickCallback(clickCallback);
                shareFragment.show(activity.getSupportFragmentManager(), null);
                return shareFragment;
            } catch (Exception ignore) {

            }

        }
        return null;
    }

    /**
     * Single-item path without extra info, so the default branch falls back to
     * ShareFragment.newInstance.
     */
    private static ShareFragment createFragment(ShareInfo shareInfo) {
        return createInstrFragment(shareInfo, null);
    }

    /**
     * A custom factory always wins over the nation setting, and it receives only shareInfo.
     * instrInfo is therefore dropped on the factory path and on the GLOBAL path. For example, with
     * nation GLOBAL and a non-null instrInfo, the result is newGlobalInstance(shareInfo).
     */
    private static ShareFragment createInstrFragment(ShareInfo shareInfo,
                                                     ShareInstrInfo instrInfo) {
        ShareConfig config = ShareConfig.getInstance();
        if (config.getFragmentFactory() != null) {
            return config.getFragmentFactory().createFragment(shareInfo);
        }
        // Nation starts as CHINA, so without setNation the default branch runs.
        switch (config.getNation()) {
            case GLOBAL:
                return GlobalShareFragment.newGlobalInstance(shareInfo);
            default:
                if (instrInfo == null) {
                    return ShareFragment.newInstance(shareInfo);
                } else {
                    return ShareFragment.newInstanceWithInstr(shareInfo, instrInfo);
                }
        }
    }

    /**
     * Same precedence as createInstrFragment: the factory first, then the nation decides global or
     * default list fragment.
     */
    private static ShareFragment createListFragment(ArrayList<OneKeyShareInfo> shareInfoList) {
        ShareConfig config = ShareConfig.getInstance();
        if (config.getFragmentFactory() != null) {
            return config.getFragmentFactory().createListFragment(shareInfoList);
        }
        switch (config.getNation()) {
            case GLOBAL:
                return GlobalShareFragment.newGlobalListInstance(shareInfoList);
            default:
                return ShareFragment.newListInstance(shareInfoList);
        }
    }

    /**
     * Passes the application context rather than the activity, so the activity itself is not
     * handed to Omega.init.
     */
    private static void initOmega(Activity activity) {
        if (!omegaInitialized) {
            omegaInitialized = true;
            Omega.init(activity.getApplicationContext());
        }
    }

    /**
     * Skips the panel, the interceptor and every null or finishing check, handing the item
     * directly to ShareWrapper.share.
     */
    public static void shareDirect(Context ctx, OneKeyShareInfo shareInfo,
                                   ICallback.IPlatformShareCallback shareCallback) {
        ShareWrapper.share(ctx, shareInfo, shareCallback);
    }
}
