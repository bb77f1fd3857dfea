package com.didi.hawaii.task;

public class MapTask {
}
