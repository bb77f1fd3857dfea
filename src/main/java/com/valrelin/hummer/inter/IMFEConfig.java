package com.valrelin.hummer.inter;

import com.didi.hummer.HummerConfig;
import com.didi.hummer.devtools.DevToolsConfig;

/**
 * The Hummer settings of a page: its namespace, config and dev tools.
 */
public interface IMFEConfig {
    String getNamespace();

    HummerConfig getHummderConfig();

    DevToolsConfig getDevToolsConfig();
}
