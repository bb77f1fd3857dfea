/*
 * Represents one row in the empty-result list: a row type and, for start and address rows, the
 * Address it stands for. Whenever their Address argument is null, both Address-taking constructors
 * fall back to TYPE_TIP and leave address null.
 */
package com.didi.sdk.address.widget;

import com.didi.sdk.address.address.entity.Address;

import java.io.Serializable;

public class EmptyViewItem implements Serializable {

    public static final int TYPE_START = 1;

    public static final int TYPE_TIP = 2;

    public static final int TYPE_ADDRESS = 3;

    public int emptyViewType = TYPE_ADDRESS;

    public Address address;

    public EmptyViewItem(int viewType) {
        emptyViewType = viewType;
    }

    public EmptyViewItem(Address item) {
        if (item != null) {
            emptyViewType = TYPE_ADDRESS;
            address = item;
        } else {
            emptyViewType = TYPE_TIP;
        }
    }

    public EmptyViewItem(int viewType, Address item) {
        if (item != null) {
            emptyViewType = viewType;
            address = item;
        } else {
            emptyViewType = TYPE_TIP;
        }
    }
}
