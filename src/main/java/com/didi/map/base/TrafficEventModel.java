package com.didi.map.base;

public class TrafficEventModel {
}
