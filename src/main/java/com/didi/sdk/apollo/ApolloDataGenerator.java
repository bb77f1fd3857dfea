/*
 * Contract for a named data source, exposing its name through getDataName.
 */
package com.didi.sdk.apollo;

public interface ApolloDataGenerator {
    String getDataName();
}
