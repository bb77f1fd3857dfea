package com.didi.map.hawaii.slidingdowngrade.anim;

public class SlidingMeta {
}
