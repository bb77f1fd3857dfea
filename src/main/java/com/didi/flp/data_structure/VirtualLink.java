package com.didi.flp.data_structure;

/**
 * A road link a GPS point is matched or smoothed onto.
 */
public class VirtualLink {
}
