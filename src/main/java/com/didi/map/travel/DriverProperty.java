package com.didi.map.travel;

public class DriverProperty {
}
