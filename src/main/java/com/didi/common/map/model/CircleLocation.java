package com.didi.common.map.model;

import com.didi.common.map.internal.ICircleDelegate;

/**
 * The accuracy circle drawn around the user's location.
 */
public final class CircleLocation extends Circle {

    public CircleLocation(ICircleDelegate delegate) {
        super(delegate);
    }
}
