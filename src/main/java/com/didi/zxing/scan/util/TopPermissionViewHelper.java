package com.didi.zxing.scan.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner at the top of a screen telling why a permission is asked for, shown while the system
 * permission dialog is up.
 */
public class TopPermissionViewHelper {
    private final ViewGroup root;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout banner;
    private Runnable pendingShow;

    public TopPermissionViewHelper(ViewGroup root) {
        this.root = root;
    }

    /** Shows the banner with the title and description after the delay (ms). */
    public void show(final int titleRes, final int descRes, long delayMillis) {
        cancelPending();
        pendingShow = new Runnable() {
            @Override
            public void run() {
                pendingShow = null;
                showNow(titleRes, descRes);
            }
        };
        if (delayMillis <= 0) {
            pendingShow.run();
        } else {
            handler.postDelayed(pendingShow, delayMillis);
        }
    }

    private void showNow(int titleRes, int descRes) {
        if (root == null) {
            return;
        }
        if (banner == null) {
            banner = new LinearLayout(root.getContext());
            banner.setOrientation(LinearLayout.VERTICAL);
            banner.setBackgroundColor(Color.WHITE);
            int pad = (int) (16 * root.getResources().getDisplayMetrics().density);
            banner.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(root.getContext());
            title.setTextColor(Color.BLACK);
            title.setTextSize(16);
            TextView desc = new TextView(root.getContext());
            desc.setTextColor(Color.DKGRAY);
            banner.addView(title);
            banner.addView(desc);
        }
        ((TextView) banner.getChildAt(0)).setText(titleRes);
        ((TextView) banner.getChildAt(1)).setText(descRes);
        if (banner.getParent() == null) {
            if (root instanceof FrameLayout) {
                root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            } else {
                root.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        banner.setVisibility(View.VISIBLE);
    }

    private void cancelPending() {
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
            pendingShow = null;
        }
    }

    public void hide() {
        cancelPending();
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public boolean isShowing() {
        return banner != null && banner.getParent() != null;
    }
}
