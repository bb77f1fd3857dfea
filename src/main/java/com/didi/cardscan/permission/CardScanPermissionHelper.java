/*
 * Lets code without its own fragment request permissions or start activities for a result through
 * a headless InlineFragment attached to the activity. of wraps an activity, or a fragment's
 * activity. It reuses the fragment found under INLINE_FRAGMENT_TAG or adds a new one, and both
 * request methods pass their call and listener on to it.
 */
package com.didi.cardscan.permission;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 静默申请权限帮助类
 */
public final class CardScanPermissionHelper {
    private final static String INLINE_FRAGMENT_TAG = "INLINE_ACTIVITY_RESULT_FRAGMENT";

    private InlineFragment inlineFragment;

    private CardScanPermissionHelper(FragmentActivity activity) {
        // With a null or finishing activity no fragment is attached, and both request methods then
        // do nothing and never call the listener.
        if (activity != null && !activity.isFinishing()) {
            inlineFragment = obtainInlineFragment(activity);
        }
    }

    private InlineFragment obtainInlineFragment(FragmentActivity activity) {
        InlineFragment inlineFragment =
                (InlineFragment) activity.getSupportFragmentManager().findFragmentByTag(INLINE_FRAGMENT_TAG);
        if (inlineFragment == null) {
            inlineFragment = InlineFragment.newInstance();

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. executePendingTransactions attaches the fragment at once, so a request
            // made right after of reaches an attached fragment.
            fragmentManager.beginTransaction().add(inlineFragment, INLINE_FRAGMENT_TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return inlineFragment;
    }

    public static CardScanPermissionHelper of(Fragment fragment) {
        // getActivity returns null for a detached fragment, which gives a helper that ignores
        // every request.
        return of(fragment.getActivity());
    }

    public static CardScanPermissionHelper of(FragmentActivity activity) {
        return new CardScanPermissionHelper(activity);
    }

    public void requestPermission(String[] permissions, int requestCode,
                                  PermissionResultListener permissionResultListener) {
        if (inlineFragment != null) {
            inlineFragment.requestPermissionWithListener(permissions, requestCode, permissionResultListener);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode,
                                       ActivityResultListener activityResultListener) {
        if (inlineFragment != null) {
            inlineFragment.startActivityWithListener(intent, requestCode, activityResultListener);
        }
    }
}
