package com.didi.map.destinationselector.recommend.entity;

/**
 * A screen rectangle (a recommendation label) that can put its label on either side.
 */
public interface Square {
    int DIRECTION_HORIZONTAL = 0;
    int DIRECTION_VERTICAL = 1;

    double centerX();

    double centerY();

    float getWidth();

    float getHeight();

    void setDirection(int direction);

    int getDirection();

    void apply();
}
