package com.didi.onekeyshare.callback.intercept;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.view.fragment.ShareFragment;

import java.util.List;

/**
 * Keeps a second share panel from opening over one that is showing, and a panel with no platform
 * from opening at all.
 */
public class ShareDialogInterceptUtil {

    public static boolean shouldIntercept(FragmentActivity activity, ShareInfo shareInfo) {
        return shareInfo.platforms == null || shareInfo.platforms.isEmpty() || isShowing(activity);
    }

    public static boolean shouldInterceptList(FragmentActivity activity, List<OneKeyShareInfo> shareInfoList) {
        return isShowing(activity);
    }

    private static boolean isShowing(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareFragment && fragment.isAdded() && !fragment.isRemoving()) {
                return true;
            }
        }
        return false;
    }
}
