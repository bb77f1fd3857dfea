package com.didi.map.config;

/**
 * Base of the map's default-setting holders (static defaults per overlay kind).
 */
public abstract class BaseConfig {
}
