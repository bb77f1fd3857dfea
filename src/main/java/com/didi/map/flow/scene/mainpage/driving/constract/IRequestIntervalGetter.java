package com.didi.map.flow.scene.mainpage.driving.constract;

/**
 * How often the car's position is asked for.
 */
public interface IRequestIntervalGetter {
    int getIntervalMs();
}
