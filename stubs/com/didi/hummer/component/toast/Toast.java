// Stand-in for the Hummer SDK's built-in Toast component.
package com.didi.hummer.component.toast;

import android.content.Context;

import com.didi.hummer.render.component.view.HMBase;

public class Toast {
    private final Context context;

    public Toast(Context context) {
        this.context = context;
    }

    /** duration: ms; 2000 or more shows a long toast. */
    public void show(String msg, int duration) {
        android.widget.Toast.makeText(context, msg, duration >= 2000 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("deprecation")
    public void custom(HMBase<?> view, int duration) {
        android.widget.Toast t = new android.widget.Toast(context);
        t.setView(view.getView());
        t.setDuration(duration >= 2000 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
        t.show();
    }
}
