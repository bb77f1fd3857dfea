package com.didi.sdk.map.mappoiselect.util;

import android.content.Context;

import com.didi.common.map.util.SystemUtil;

public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return SystemUtil.dp2px(context, dp);
    }
}
