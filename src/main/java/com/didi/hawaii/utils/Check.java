package com.didi.hawaii.utils;

public class Check {
}
