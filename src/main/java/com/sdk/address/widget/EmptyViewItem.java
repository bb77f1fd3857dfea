/*
 * A serializable row model for the empty view that pairs a display type with an optional address
 * payload. The constructors that take a payload fall back to TYPE_TIP when it is null, so a given
 * type sticks only with a non-null payload.
 */
package com.sdk.address.widget;

import java.io.Serializable;

public class EmptyViewItem<T> implements Serializable {

    public static final int TYPE_START = 1;
    public static final int TYPE_TIP = 2;
    public static final int TYPE_ADDRESS = 3;

    public int emptyViewType = TYPE_ADDRESS;
    public T address;

    public EmptyViewItem(int type) {
        this.emptyViewType = type;
    }

    public EmptyViewItem(T obj) {
        if (obj != null) {
            emptyViewType = TYPE_ADDRESS;
            address = obj;
        } else {
            emptyViewType = TYPE_TIP;
        }
    }

    public EmptyViewItem(int type, T add) {
        if (add != null) {
            emptyViewType = type;
            address = add;
        } else {
            emptyViewType = TYPE_TIP;
        }
    }
}
