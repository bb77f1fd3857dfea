package com.didi.bike.polaris.biz.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public final class ContextHelper {
    private ContextHelper() {
    }

    /**
     * The activity a view is shown in, or null.
     */
    public static Activity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
