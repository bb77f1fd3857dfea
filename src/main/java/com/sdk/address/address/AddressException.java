package com.sdk.address.address;

/**
 * A call of the address API with parameters it cannot work with.
 */
public class AddressException extends Exception {
    public AddressException(String message) {
        super(message);
    }
}
