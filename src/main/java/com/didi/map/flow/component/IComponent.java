package com.didi.map.flow.component;

/**
 * A part of a scene on the map (the departure pin, my location...), made from a parameter of
 * type T.
 */
public interface IComponent<T> {
    boolean create(T param);

    void update(T param);

    void show();

    void hide();

    void destroy();

    int getStatus();

    String getId();
}
