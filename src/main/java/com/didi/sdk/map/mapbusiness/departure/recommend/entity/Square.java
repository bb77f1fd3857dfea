/*
 * Defines a screen box that can face left or right, which SquareHelper sorts, groups and turns.
 * setDirection only records a side, while apply or setDirectionAndRefresh redraws it.
 */
package com.didi.sdk.map.mapbusiness.departure.recommend.entity;

public interface Square extends Comparable<Square> {
    /**
     * Direction codes accepted by setDirection and setDirectionAndRefresh.
     */
    int DIRECTION_LEFT = 0;
    int DIRECTION_RIGHT = 1;

    /**
     * 横坐标
     */
    double getScreenX();

    /**
     * 纵坐标
     */
    double getScreenY();

    /**
     * 设置Marker方向
     *
     * @param direction DIRECTION_LEFT表示往左，DIRECTION_RIGHT表示往右
     */
    void setDirectionAndRefresh(int direction);

    /**
     * 应用方向设置，刷新Marker
     */
    void apply();

    /**
     * 设置Marker方向
     *
     * @param direction DIRECTION_LEFT表示往左，DIRECTION_RIGHT表示往右
     */
    void setDirection(int direction);

    /**
     * 获取Marker方向
     */
    int getDirection();

    /**
     * 获取Marker高度
     */
    float getHeight();

    /**
     * 宽度
     */
    float getWidth();
}
