/*
 * Describes a box by center, width and height, with a horizontal or vertical direction flag and an
 * offset.
 */
package com.didi.map.poiconfirm.recommend.entity;

public interface Square extends Comparable<Square> {
    int DIRECTION_HORIZONTAL = 0;
    int DIRECTION_VERTICAL = 1;

    double centerX();
    double centerY();
    float getWidth();
    float getHeight();

    void setDirection(int direction);
    int getDirection();

    void apply();
    void setOffset(int offset);
}
