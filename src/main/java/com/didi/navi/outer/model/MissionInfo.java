package com.didi.navi.outer.model;

public class MissionInfo {
}
