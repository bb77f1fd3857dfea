/*
 * Static helpers that ask the system input method manager to show or hide the soft keyboard for a
 * given view. A null view, or a missing manager, makes the call do nothing.
 */
package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HebeSoftInputUtils {


    public HebeSoftInputUtils() {
    }

    public static void hideSoftInput(View focus) {
        if (focus == null) {
            return;
        }
        Context context = focus.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides whichever keyboard is attached to the view's window; flag 0 requests no extra
            // behaviour.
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
            // Requests the keyboard for this view; it normally needs focus for the request to take
            // effect.
            imm.showSoftInput(view, 0);
        }
    }
}
