// Stand-in for the car-sliding SDK's coordinate filters: each drops positions a car should not move to.
package com.didichuxing.carsliding.filter;

import com.didichuxing.carsliding.model.VectorCoordinate;

public interface Filter {
    /**
     * Whether the car, last at previous (null for none), should move to next.
     */
    boolean accept(VectorCoordinate previous, VectorCoordinate next);
}
