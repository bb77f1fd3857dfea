package com.didi.map.hawaii.slidingdowngrade.model;

public class VectorCoordinateList {
}
