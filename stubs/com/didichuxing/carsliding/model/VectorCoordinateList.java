// Stand-in for the car-sliding SDK's VectorCoordinateList: the positions of one car, oldest first.
package com.didichuxing.carsliding.model;

import java.util.ArrayList;

public class VectorCoordinateList extends ArrayList<VectorCoordinate> {
}
