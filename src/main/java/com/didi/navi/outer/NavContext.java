package com.didi.navi.outer;

import java.util.HashMap;

/**
 * Context the app hands to the navigation, e.g. the order id, as key/value pairs.
 */
public interface NavContext {
    HashMap<String, Object> getBundle();
}
