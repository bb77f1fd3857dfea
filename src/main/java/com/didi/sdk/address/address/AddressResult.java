package com.didi.sdk.address.address;

import com.didi.sdk.address.address.entity.Address;

import java.io.Serializable;

/**
 * What the address picker hands back: the kind of address and the place chosen.
 */
public class AddressResult implements Serializable {
    public int type;
    public Address address;

    public AddressResult() {
    }
}
