/*
 * Shows and hides loading indicators from the Loading class inside a container view. Each activity
 * method finds the container with findViewById and passes it to the matching view method, which
 * does nothing when the view or its context is null. The four show styles differ in which Loading
 * factory they call and in the extra argument they pass (customAnim, a LoadingConfig or
 * gaussFlag), and each calls x() on the result. hideViewLoading hides by container, while
 * hideGlobalLoading takes no view.
 */
package com.didi.payment.base.view;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;

import com.didi.global.loading.Loading;
import com.didi.global.loading.LoadingConfig;
import com.didi.global.loading.LoadingRenderType;

public class PayGlobalLoading {

    /**
     * A null activity is skipped here. An id not found in the layout makes findViewById return
     * null, which showLoadingInView then ignores.
     */
    public static void showLoadingInActivity(Activity activity, @IdRes int containerResId) {
        if (activity != null) {
            //noinspection ConstantConditions
            showLoadingInView(activity.findViewById(containerResId));
        }
    }

    public static void showAnimatedLoadingInActivity(Activity activity, @IdRes int containerResId, int customAnim) {
        if (activity != null) {
            //noinspection ConstantConditions
            showAnimatedLoadingInView(activity.findViewById(containerResId), customAnim);
        }
    }

    public static void showConfiguredLoadingInActivity(Activity activity, @IdRes int containerResId, LoadingConfig configParams) {
        if (activity != null) {
            //noinspection ConstantConditions
            showConfiguredLoadingInView(activity.findViewById(containerResId), configParams);
        }
    }

    public static void showLoadingInActivityWithFlag(Activity activity, @IdRes int containerResId, boolean gaussFlag) {
        if (activity != null) {
            //noinspection ConstantConditions
            showLoadingInViewWithFlag(activity.findViewById(containerResId), gaussFlag);
        }
    }

    public static void hideGlobalLoading() {
        Loading.g();
    }

    public static void hideViewLoading(View containerView) {
        Loading.h(containerView);
    }

    public static void showLoadingInView(View containerView) {
        if (containerView != null && containerView.getContext() != null) {
            Loading.k(containerView.getContext(), containerView).x();
        }
    }

    public static void showAnimatedLoadingInView(View containerView, int customAnim) {
        if (containerView != null && containerView.getContext() != null) {
            Loading.r(containerView.getContext(), LoadingRenderType.ANIMATION, containerView, customAnim).x();
        }
    }

    /**
     * Also requires a non-null configParams; a null config shows nothing rather than falling back
     * to the default style.
     */
    public static void showConfiguredLoadingInView(View containerView, LoadingConfig configParams) {
        if (containerView != null && containerView.getContext() != null && configParams != null) {
            Loading.l(containerView.getContext(), containerView, configParams).x();
        }
    }

    /**
     * Passes LoadingRenderType.ANIMATION like showAnimatedLoadingInView, but forwards gaussFlag
     * where that method forwards customAnim.
     */
    public static void showLoadingInViewWithFlag(View containerView, boolean gaussFlag) {
        if (containerView != null && containerView.getContext() != null) {
            Loading.s(containerView.getContext(), LoadingRenderType.ANIMATION, containerView, gaussFlag).x();
        }
    }
}
