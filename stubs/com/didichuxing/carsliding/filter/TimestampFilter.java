// Stand-in for the car-sliding SDK's TimestampFilter: drops positions not newer than the last one.
package com.didichuxing.carsliding.filter;

import com.didichuxing.carsliding.model.VectorCoordinate;

public class TimestampFilter implements Filter {
    @Override
    public boolean accept(VectorCoordinate previous, VectorCoordinate next) {
        return previous == null || next.getTimestamp() > previous.getTimestamp();
    }
}
