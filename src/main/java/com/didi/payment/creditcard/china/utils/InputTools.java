/*
 * Shows and hides the soft keyboard for a view, and estimates whether it is visible by comparing
 * the decor view height with the visible window frame.
 */
package com.didi.payment.creditcard.china.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputTools {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(EditText edt) {
        InputMethodManager inputManager =
                (InputMethodManager) edt.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is only attempted while the input method manager reports it is active, and it
        // uses the view's application window token.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(edt.getApplicationWindowToken(), 0);
        }
    }

    public static boolean isKeyboardShown(Activity activity) {
        int h = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Any non-zero gap between the decor view height and the bottom of the visible frame
        // counts as shown, whatever covers that area.
        int offset = h - rect.bottom;
        return offset != 0;
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(final View view) {
        if (view != null) {
            // The focus request and show call run on the view's message queue after 200 ms, not
            // immediately; a null view does nothing.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestFocus();
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }
}
