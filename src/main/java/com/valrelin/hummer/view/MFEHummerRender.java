package com.valrelin.hummer.view;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * One rendered Hummer page: a its context, h back (true when the page took it), i destroy,
 * j resume, k pause. The page's own onBack/onResume/onPause functions are called when it has them.
 */
public class MFEHummerRender {
    private final HummerContext context;
    private boolean destroyed;

    public MFEHummerRender(HummerContext context) {
        this.context = context;
    }

    public HummerContext a() {
        return context;
    }

    public boolean h() {
        Object handled = call("onBack");
        return Boolean.TRUE.equals(handled);
    }

    public void i() {
        if (!destroyed) {
            destroyed = true;
            call("onDestroy");
            context.v();
        }
    }

    public void j() {
        call("onResume");
    }

    public void k() {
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
