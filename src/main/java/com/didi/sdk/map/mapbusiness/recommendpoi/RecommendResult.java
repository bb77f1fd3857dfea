package com.didi.sdk.map.mapbusiness.recommendpoi;

import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;

/**
 * Recommended boarding points; pushtop tells whether to push the first one up to the user or to
 * keep it silent.
 */
public class RecommendResult extends ReverseResult {
    public static final int PUSHTOP_UP = 1;
    public static final int PUSHTOP_SILENT = 2;

    public int pushtop;
}
