/*
 * Starts activities for a result and hands that result to a callback by attaching a headless,
 * UI-less fragment tagged "ActivityLauncher" to the host activity. The fragment receives
 * onActivityResult and matches it to the callback. of() uses a platform RouterFragment, while
 * ofSupport() and ofFragment() use an androidx RouterFragmentV4. Because the fragment is looked up
 * by tag first, every launcher built on the same activity shares one fragment.
 */
package com.didi.payment.base.router;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ActivityLauncher {

    private static final String TAG = "ActivityLauncher";

    /**
     * At most one of supportFragment and fragment is set, depending on which constructor ran, and
     * the support one can stay null.
     */
    private RouterFragmentV4 supportFragment;
    private RouterFragment fragment;

    private Context context;

    private ActivityLauncher(FragmentActivity activity) {
        context = activity;
        supportFragment = getOrCreateSupportFragment(activity);
    }

    private ActivityLauncher(Activity activity) {
        context = activity;
        fragment = getOrCreateFragment(activity);
    }

    private RouterFragment findFragment(Activity activity) {
        return (RouterFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    private RouterFragmentV4 findSupportFragment(FragmentActivity activity) {
        return (RouterFragmentV4) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    private RouterFragment getOrCreateFragment(Activity activity) {
        RouterFragment result = findFragment(activity);
        if (result == null) {
            result = RouterFragment.newInstance();
            FragmentManager fm = activity.getFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. executePendingTransactions attaches the fragment at once, so it is ready
            // before launch calls startActivityForResult on it.
            fm.beginTransaction().add(result, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return result;
    }

    private RouterFragmentV4 getOrCreateSupportFragment(FragmentActivity activity) {
        // A null, finishing or destroyed host leaves supportFragment null, so launch later does
        // nothing instead of adding a fragment to a dying activity.
        if (activity==null||activity.isFinishing()){
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (activity.isDestroyed()){
                return null;
            }
        }
        RouterFragmentV4 result = findSupportFragment(activity);
        if (result == null) {
            result = RouterFragmentV4.newInstance();
            androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
            if (fm.isDestroyed()){
                return null;
            }
            fm.beginTransaction().add(result, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return result;
    }

    /**
     * Overloads are resolved on the static type, so a FragmentActivity passed in as Activity still
     * takes the platform-fragment path.
     */
    public static ActivityLauncher of(Activity activity) {
        return new ActivityLauncher(activity);
    }

    public static ActivityLauncher ofFragment(Fragment fragment) {
        // If the fragment is detached, getActivity() returns null, and the resulting launcher
        // silently ignores launch.
        return ofSupport(fragment.getActivity());
    }

    public static ActivityLauncher ofSupport(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    public void launch(Intent intent, Callback callback) {
        // The support fragment is preferred. When neither fragment exists, the intent is dropped
        // and the callback never runs.
        if (supportFragment != null) {
            supportFragment.launch(intent, callback);
        }else if (fragment != null) {
            fragment.launch(intent, callback);
        }
    }

    public void launchTo(Class<?> tClass, Callback callback) {
        launch(new Intent(context, tClass), callback);
    }

    public interface Callback {
        void onResult(int resultCode, Intent data);
    }
}
