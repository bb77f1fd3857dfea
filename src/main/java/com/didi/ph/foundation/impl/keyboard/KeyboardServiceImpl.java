/*
 * Detects the soft keyboard by watching layout passes of the resumed activity's window, and
 * reports height changes to registered listeners. init registers lifecycle callbacks that attach
 * one shared global-layout listener on resume and detach it on pause. That listener measures how
 * much of the window is covered and stores the result in static state. isKeyboardShow,
 * hideKeyboard and showKeyboard only read that stored height, so they reflect the screen only
 * after init and at least one layout pass.
 */
package com.didi.ph.foundation.impl.keyboard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.didi.ph.foundation.sdk.FoundationSDK;
import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.keyboard.KeyBoardHeightListener;
import com.didi.ph.foundation.service.keyboard.KeyboardService;

import java.util.ArrayList;
import java.util.List;

/**
 * @see com.didi.ph.foundation.service.keyboard.KeyboardService
 */
public class KeyboardServiceImpl implements KeyboardService {

    /**
     * 隐藏键盘异常编码——无键盘显示
     */
    private static final int HIDE_KEYBOARD_ERR_CODE_NO_PACKAGE_MANAGER = 1001;

    /**
     * 隐藏键盘异常信息——无键盘显示
     */
    private static final String HIDE_KEYBOARD_ERR_MSG_NO_PACKAGE_MANAGER = "无键盘显示";

    /**
     * 显示键盘异常编码——键盘已显示
     */
    private static final int SHOW_KEYBOARD_ERR_CODE_NO_PACKAGE_MANAGER = 1002;

    /**
     * 显示键盘异常信息——键盘已显示
     */
    private static final String SHOW_KEYBOARD_ERR_MSG_NO_PACKAGE_MANAGER = "键盘已显示";

    /**
     * 是否初始化
     */
    private static boolean isInit = false;

    /**
     * 键盘高度占窗口高度的最小比例
     */
    private static final float KEYBOARD_MIN_RATE = 0.2f;

    /**
     * 上次判断的键盘高度
     */
    private static int sLastKeyboardHeight;

    /**
     * 观察者集合
     */
    private static List<KeyBoardHeightListener> sCallbacks = new ArrayList<>();

    /**
     * GlobalLayoutListener
     */
    private static KeyboardOnGlobalLayoutListener sOnGlobalLayoutListener = new KeyboardOnGlobalLayoutListener() {
        // Keyboard height is the decor view's full height minus its visible frame. Example: a view
        // 2000 tall with a visible frame 1300 tall gives 700, a ratio of 0.35, so 700 is reported.
        // A gap of 100 gives a ratio of 0.05, which is below 0.2, so it counts as 0.
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int usableHeightVisible = rect.bottom - rect.top;
            int screenHeight = activity.getWindow().getDecorView().getHeight();
            int newKeyboardHeight = screenHeight - usableHeightVisible;
            if (((float) newKeyboardHeight) / screenHeight < KEYBOARD_MIN_RATE) {
                newKeyboardHeight = 0;
            }
            // Listeners fire only when the height changes, so repeated layout passes at the same
            // height stay silent; the stored height is updated either way.
            if (sLastKeyboardHeight != newKeyboardHeight) {
                for (KeyBoardHeightListener callback : sCallbacks) {
                    callback.onHeightChanged(newKeyboardHeight);
                }
            }
            sLastKeyboardHeight = newKeyboardHeight;
        }
    };

    /**
     * isInit guards this block so that repeated calls do not register a second set of lifecycle
     * callbacks.
     */
    public static void init(android.app.Application application) {
        if (!isInit) {
            isInit = true;
            application.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // The activity is bound before the listener is added so that measurements use
                    // the newly resumed window; the single shared listener follows whichever
                    // activity resumed last.
                    sOnGlobalLayoutListener.bindActivity(activity);
                    activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(sOnGlobalLayoutListener);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // removeOnGlobalLayoutListener exists from API 16 onward; older versions only
                    // have removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(sOnGlobalLayoutListener);
                    } else {
                        activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(sOnGlobalLayoutListener);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // The binding is cleared only when the destroyed activity is the bound one, so
                    // an activity resumed later keeps its binding.
                    if (sOnGlobalLayoutListener.activity == activity) {
                        sOnGlobalLayoutListener.bindActivity(null);
                    }
                }
            });
        }
    }

    /**
     * Duplicates are not checked: a listener added twice is called twice per change, and each
     * remove call takes out one occurrence.
     */
    @Override
    public void addKeyboardHeightListener(KeyBoardHeightListener listener) {
        sCallbacks.add(listener);
    }

    /**
     * Fails with code 1001 when the last measured height is 0. Otherwise it clears focus from the
     * bound activity's focused view and hides the input method for that view's window. Success is
     * reported even when there is no bound activity or focused view and nothing was hidden.
     */
    @Override
    public void hideKeyboard(Callback<Void> callback) {
        InputMethodManager inputMethodManager = (InputMethodManager) FoundationSDK.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isKeyboardShow()) {
            Activity activity = sOnGlobalLayoutListener.activity;
            if (activity != null) {
                View view = activity.getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            callback.onSuccess(null);
        } else {
            callback.onFail(HIDE_KEYBOARD_ERR_CODE_NO_PACKAGE_MANAGER, HIDE_KEYBOARD_ERR_MSG_NO_PACKAGE_MANAGER);
        }
    }

    @Override
    public boolean isKeyboardShow() {
        return sLastKeyboardHeight != 0;
    }

    @Override
    public void removeKeyboardHeightListener(KeyBoardHeightListener listener) {
        sCallbacks.remove(listener);
    }

    /**
     * Fails with code 1002 when a keyboard height is already stored. Otherwise it focuses the
     * given view and requests the input method with SHOW_IMPLICIT. Success is reported right after
     * the request; the stored height changes only on the next layout pass.
     */
    @Override
    public void showKeyboard(View input, Callback<Void> callback) {
        InputMethodManager inputMethodManager = (InputMethodManager) FoundationSDK.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isKeyboardShow()) {
            callback.onFail(SHOW_KEYBOARD_ERR_CODE_NO_PACKAGE_MANAGER, SHOW_KEYBOARD_ERR_MSG_NO_PACKAGE_MANAGER);
        } else {
            input.requestFocus();
            inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            callback.onSuccess(null);
        }
    }

    /**
     * Holds the activity that the shared layout listener measures; the private constructor means
     * only code inside the outer class can subclass it.
     */
    public static abstract class KeyboardOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public Activity activity;

        private KeyboardOnGlobalLayoutListener() {
        }

        public void bindActivity(Activity activity) {
            this.activity = activity;
        }
    }
}
