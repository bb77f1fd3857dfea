package com.didi.map.hawaii.slidingdowngrade.model;

import java.util.ArrayList;
import java.util.List;

public class DriverCollection {
    private final List<Driver> drivers = new ArrayList<>();

    public void add(Driver driver) {
        if (driver != null) {
            drivers.add(driver);
        }
    }

    public List<Driver> getDrivers() {
        return drivers;
    }
}
