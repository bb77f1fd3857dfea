// Stand-in for the global loading SDK (com.didi.global.loading): a progress indicator laid over a container view.
package com.didi.global.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class Loading {
    private static final List<Loading> SHOWN = new ArrayList<>();

    private final Context context;
    private final View container;
    private final LoadingConfig config;
    private ProgressBar indicator;

    private Loading(Context context, View container, LoadingConfig config) {
        this.context = context;
        this.container = container;
        this.config = config == null ? new LoadingConfig() : config;
    }

    public static Loading k(Context context, View container) {
        return new Loading(context, container, null);
    }

    public static Loading l(Context context, View container, LoadingConfig config) {
        return new Loading(context, container, config);
    }

    public static Loading r(Context context, LoadingRenderType type, View container, int customAnim) {
        LoadingConfig config = new LoadingConfig();
        config.renderType = type;
        config.customAnim = customAnim;
        return new Loading(context, container, config);
    }

    public static Loading s(Context context, LoadingRenderType type, View container, boolean gaussFlag) {
        LoadingConfig config = new LoadingConfig();
        config.renderType = type;
        config.gaussFlag = gaussFlag;
        return new Loading(context, container, config);
    }

    /**
     * Shows the indicator centred over the container (a ViewGroup; else over its parent).
     */
    public Loading x() {
        ViewGroup host = container instanceof ViewGroup ? (ViewGroup) container
                : container != null && container.getParent() instanceof ViewGroup ? (ViewGroup) container.getParent() : null;
        if (host == null || indicator != null) {
            return this;
        }
        indicator = new ProgressBar(context);
        indicator.setTag(this);
        ViewGroup.LayoutParams lp = host instanceof FrameLayout
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        host.addView(indicator, lp);
        SHOWN.add(this);
        return this;
    }

    public boolean isShowing() {
        return indicator != null;
    }

    private void dismiss() {
        if (indicator != null && indicator.getParent() instanceof ViewGroup) {
            ((ViewGroup) indicator.getParent()).removeView(indicator);
        }
        indicator = null;
    }

    /**
     * Hides every indicator shown.
     */
    public static void g() {
        for (Loading loading : new ArrayList<>(SHOWN)) {
            loading.dismiss();
        }
        SHOWN.clear();
    }

    /**
     * Hides the indicators shown over the container.
     */
    public static void h(View container) {
        for (Loading loading : new ArrayList<>(SHOWN)) {
            if (loading.container == container) {
                loading.dismiss();
                SHOWN.remove(loading);
            }
        }
    }
}
