package com.didi.map.google.model;

public class RoutePlanWrapper {
}
