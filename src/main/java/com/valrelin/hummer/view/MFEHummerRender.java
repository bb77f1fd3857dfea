package com.valrelin.hummer.view;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * One rendered Hummer page: onBack is true when the page took the back press. The page's own
 * onBack/onResume/onPause functions are called when it has them.
 */
public class MFEHummerRender {
    private final HummerContext context;
    private boolean destroyed;

    public MFEHummerRender(HummerContext context) {
        this.context = context;
    }

    public HummerContext getHummerContext() {
        return context;
    }

    public boolean onBack() {
        Object handled = call("onBack");
        return Boolean.TRUE.equals(handled);
    }

    public void onDestroy() {
        if (!destroyed) {
            destroyed = true;
            call("onDestroy");
            context.v();
        }
    }

    public void onResume() {
        call("onResume");
    }

    public void onPause() {
        call("onPause");
    }

    private Object call(String function) {
        if (destroyed && !"onDestroy".equals(function)) {
            return null;
        }
        JSValue page = context.i();
        try {
            return page == null ? null : context.evaluateScript("typeof " + function + " === 'function' ? " + function + "() : undefined", function);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
