package com.weltetor.loc.transfer.adapter;

/**
 * A Bluetooth connection that locations can be transferred over.
 */
public interface IBTService {
}
