package com.valrelin.hummer.inter;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * What happens to a page while it renders.
 */
public interface IMFEPage {
    boolean isTestPage();

    void onEvaluateAfter(HummerContext hmContext, JSValue jsValue);

    void onParamError(Exception e);

    void onPageRenderSucceed(HummerContext hmContext, JSValue jsValue);

    void onPageRenderFailed(Exception e);
}
