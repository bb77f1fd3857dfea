package com.didi.pay;

import java.util.Map;

/**
 * A Hummer pay page as HummerPayBizManager drives it. A page loads its bundle under one of the two
 * names; the other forwards to it.
 */
public interface IHummerPayView {
    void injectData(Map<String, Object> map);

    void setPayListener(PayListener payListener);

    default void loadJs() {
        loadJsBundle();
    }

    default void loadJsBundle() {
        loadJs();
    }
}
