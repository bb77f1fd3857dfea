package com.sdk.poibase;

/**
 * A host's supplier of the picker's query, kept per session by the custom injector.
 */
public interface AddressQueryGetter {
}
