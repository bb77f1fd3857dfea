/*
 * Detects the soft keyboard by watching layout changes on the root view and comparing the root's
 * height with the bottom of the window's visible frame. A gap equal to the navigation bar height
 * is treated as the bar rather than the keyboard. The instance fields carry the last height and
 * visibility across layout callbacks, so ISoftInputChanged fires only when visibility flips or the
 * visible height changes. Static helpers show or hide the keyboard the same way as
 * HebeSoftInputUtils.
 */
package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtil {

    /**
     * Reads the system "navigation_bar_height" dimension in pixels; a null context gives 0.
     */
    public static int getNavigationBarHeight(Context activity) {
        if (activity == null) {
            return 0;
        }
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
    /**
     * The last positive gap seen; a change in it triggers a callback while the keyboard stays
     * visible.
     */
    private int keyboardHeight = 0;
    private boolean heightChanged = false;
    /**
     * Set when the bottom gap equals the navigation bar height and cleared when the gap is zero;
     * while it is set, that height is subtracted from every gap.
     */
    private boolean keyboardShown = false;

    private int navigationBarHeight = 0;

    /**
     * The visibility last reported, used so that each flip is reported only once.
     */
    private boolean wasVisible = false;

    private View targetView;

    private ISoftInputChanged listener;

    public void listenSoftInput(View root, ISoftInputChanged listener) {
        if (root == null || listener == null) {
            return;
        }
        final View rootView = root.getRootView();
        if (rootView == null) {
            return;
        }

        // The navigation bar height is read once at registration and is not refreshed on later
        // layouts.
        navigationBarHeight = getNavigationBarHeight(root.getContext());

        targetView = root;
        this.listener = listener;

        // The listener is attached to the topmost view, so it fires for any layout change in the
        // window; this class never removes it.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //判断窗口可见区域大小
                final Rect r = new Rect();

                //获取根View的高度
                int screenHeight = rootView.getHeight();

                //获取Window的可见区
                rootView.getWindowVisibleDisplayFrame(r);

                //根View底部与可见区底部的差值
                int navigationBar = screenHeight - r.bottom;

                //差值等于导航栏高度时置位，差值为0时清除
                if (navigationBar == navigationBarHeight) {
                    keyboardShown = true;
                } else if (screenHeight - r.bottom == 0) {
                    keyboardShown = false;
                }

                // Example: with a root height of 2000, a bar of 100 and r.bottom of 1200, the gap
                // is 800. If the flag was set by an earlier gap of 100, h = 2000 - 100 - 1200 =
                // 700; otherwise h = 800.
                int h = screenHeight - (keyboardShown ? navigationBarHeight : 0) - r.bottom;
                boolean visible = false;
                if (h > 0) {
                    visible = true;
                    if (keyboardHeight != h) {
                        heightChanged = true;
                        keyboardHeight = h;
                    } else {
                        heightChanged = false;
                    }
                } else {
                    // A non-positive gap means hidden; heightChanged keeps its old value here, but
                    // it only matters while visible.
                    h = 0;
                }
                int[] location = new int[2];
                root.getLocationOnScreen(location);
                // Layouts that repeat the same state stay silent; only a visibility flip, or a new
                // height while visible, reaches the listener.
                if (wasVisible != visible || (visible && heightChanged)) {
                    if (listener != null) {
                        // The third value is how far the root's bottom reaches below the visible
                        // frame; for example, a root at screen top 0 with height 2000 and r.bottom
                        // 1200 gives 800.
                        listener.onSoftInputChanged(visible, h, location[1] + root.getHeight() - r.bottom);
                    }
                    wasVisible = visible;
                }
            }
        });
    }

    public interface ISoftInputChanged {
        /**
         * visible and softInputHeight describe the keyboard, with height 0 when it is hidden;
         * rootBottom is the overlap, in pixels, of the root view's bottom with the hidden area.
         */
        void onSoftInputChanged(boolean visible, int softInputHeight, int rootBottom);
    }

    public static void hideSoftInput(View focus) {
        if (focus == null) {
            return;
        }
        Context context = focus.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

}
