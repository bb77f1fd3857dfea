// Stand-in for the car-sliding SDK's RenderStrategy: how a car moves to its new position.
package com.didichuxing.carsliding.model;

public enum RenderStrategy {
    /** Along its positions, over the sliding duration. */
    SLIDE
}
