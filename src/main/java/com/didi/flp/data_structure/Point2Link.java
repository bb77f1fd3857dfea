package com.didi.flp.data_structure;

/**
 * A GPS point's projection onto one candidate link.
 */
public class Point2Link {
}
