package com.didi.hawiinav.common.utils;

public class TaskRunner {
}
