// Stand-in for the dfbase SDK's ResUtils: dp to pixels on the device's screen.
package com.didichuxing.dfbasesdk.utils;

import android.content.res.Resources;

public final class ResUtils {
    private ResUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
