package com.didi.map.config;

public class CameraAnimation {
    public interface StateProvider {
    }
}
