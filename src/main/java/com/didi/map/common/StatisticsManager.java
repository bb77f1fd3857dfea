package com.didi.map.common;

public class StatisticsManager {
}
