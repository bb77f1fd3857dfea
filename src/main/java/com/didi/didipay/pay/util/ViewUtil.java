package com.didi.didipay.pay.util;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Height of the wallet's page container: fixed to its content while pages change, reset after.
 */
public class ViewUtil {

    public static void adjustHeight(LinearLayout container) {
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp != null && container.getHeight() > 0) {
            lp.height = container.getHeight();
            container.setLayoutParams(lp);
        }
    }

    public static void resetHeight(LinearLayout container) {
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(lp);
        }
    }
}
