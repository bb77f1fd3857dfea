package com.didi.flp;

import com.didi.flp.utils.ApolloProxy;

/**
 * Switches and parameters of the fused location SDK; the NLP values are replaced by the remote config.
 */
public class Const {
    public static boolean USE_NEW_V2P = ApolloProxy.getInstance().isUseNewV2p();
    public static boolean IS_V2_PLUS = USE_NEW_V2P;
    /** 0: the v2 dead-reckoning engine, 1: v2p. */
    public static int VDR_PROVIDER_OPTION = IS_V2_PLUS ? 1 : 0;

    public static long NLP_COLLECT = 20000L;
    public static long NLP_COLLECT_ERROR = 60000L;
    public static long NLP_START_PERIOD = 8000L;
    public static long NLP_COLLECT_ALL = 0L;
}
