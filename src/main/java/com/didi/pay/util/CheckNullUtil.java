package com.didi.pay.util;

public class CheckNullUtil {
    /** True when any of the objects is null. */
    public static boolean checkArrayEmpty(Object... objects) {
        if (objects == null) {
            return true;
        }
        for (Object o : objects) {
            if (o == null) {
                return true;
            }
        }
        return false;
    }
}
