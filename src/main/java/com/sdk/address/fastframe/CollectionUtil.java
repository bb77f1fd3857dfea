package com.sdk.address.fastframe;

import android.text.TextUtils;

/**
 * The fast frame's collection helpers, with an isEmpty for text.
 */
public class CollectionUtil extends com.didi.sdk.fastframe.util.CollectionUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
