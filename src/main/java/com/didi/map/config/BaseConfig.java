package com.didi.map.config;

public class BaseConfig {
}
