package com.didi.map.outer.model;

public class HeatNode {
}
