/*
 * Screen-space box with position, size and a side direction, set at once or stored then applied;
 * boxes are comparable.
 */
package com.didi.sdk.map.mappoiselect.recommend.entity;

/**
 * 方块
 */
public interface Square extends Comparable<Square> {
    int STATE_NONE = 0;
    int STATE_SET = 1;

    void updateDirection(int d);

    double getX();

    void apply();

    void setDirectionOnly(int d);

    int getDirection();

    float getHeight();

    float getWidth();

    double getY();
}
