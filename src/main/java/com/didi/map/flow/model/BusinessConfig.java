package com.didi.map.flow.model;

/**
 * How a business wants the departure pin: fences on or off, and where its requests come from.
 */
public class BusinessConfig {
    public boolean fenceEnabled = true;
    public String sourceId;
    public String sourceExtra;
}
