/*
 * An empty BaseHolder subclass, kept by HeatTile as its fade holder.
 */
package com.didi.map.config;

public class HeatTileHolder extends BaseHolder {
}
