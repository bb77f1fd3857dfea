package com.didi.map.config;

public interface CommandQueue {
    public interface Listener {
    }
}
