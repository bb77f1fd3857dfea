package com.didi.sdk.address;

/**
 * A request to the address SDK that lacks what it needs.
 */
public class AddressException extends Exception {

    public AddressException(String message) {
        super(message);
    }
}
