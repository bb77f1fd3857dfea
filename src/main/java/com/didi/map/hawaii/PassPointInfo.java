package com.didi.map.hawaii;

public class PassPointInfo {
}
