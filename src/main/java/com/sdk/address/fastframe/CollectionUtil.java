package com.sdk.address.fastframe;

import android.text.TextUtils;

import java.util.Collection;

/**
 * The fast frame's collection helpers, with the address SDK's short names: a is isEmpty, d is size.
 */
public class CollectionUtil extends com.didi.sdk.fastframe.util.CollectionUtil {

    public static boolean a(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static int d(Collection<?> collection) {
        return size(collection);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
