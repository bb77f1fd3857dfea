package com.valrelin.hummer.inter;

import com.didi.hummer.context.HummerContext;

/**
 * Registers a page's components in its context before its script runs.
 */
public interface IMFERegist {
    void initHummerRegister(HummerContext context);
}
