package com.valrelin.hummer.inter;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSContext;

/**
 * A host of one Hummer page: its context and JS context (null before the page is rendered).
 */
public interface IHummer {
    HummerContext getHmContext();

    JSContext getJsContext();
}
