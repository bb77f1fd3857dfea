// Stand-in for the car-sliding SDK's DriverCollection: the cars to render.
package com.didichuxing.carsliding.model;

import java.util.ArrayList;

public class DriverCollection extends ArrayList<Driver> {
}
