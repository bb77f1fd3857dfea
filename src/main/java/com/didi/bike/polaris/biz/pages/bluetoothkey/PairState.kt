/*
 * Closed set of exactly two pairing states, Paired and Unpaired, as singletons.
 */
package com.didi.bike.polaris.biz.pages.bluetoothkey

internal sealed class PairState {
    object Paired : PairState()
    object Unpaired : PairState()
}
