package com.didi.common.navigation.data;

/**
 * Navigation settings handed to the engine.
 */
public class DidiConfig {
}
