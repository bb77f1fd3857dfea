package com.sdk.poibase;

import java.util.HashSet;
import java.util.Set;

/**
 * The products whose destination is confirmed with a single search.
 */
public class ConfirmedProductCategory {
    private static final ConfirmedProductCategory INSTANCE = new ConfirmedProductCategory();
    private final Set<Integer> products = new HashSet<>();

    public static ConfirmedProductCategory getInstance() {
        return INSTANCE;
    }

    public boolean contains(int businessType) {
        synchronized (products) {
            return products.contains(businessType);
        }
    }
}
