package com.didi.map.flow.component.sliding;

/**
 * Answer of a request for the cars around a point.
 */
public interface IRequestCapacityCallback {
}
