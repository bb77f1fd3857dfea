package com.didi.map.config;

public class BaseHolder {
}
