package com.didi.map.hawaii.trffic;

public class TrafficUpdateController {
}
