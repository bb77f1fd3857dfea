package com.didi.map.config;

/**
 * Base of the holders an overlay hands to its tiles' animations.
 */
public class BaseHolder {
}
