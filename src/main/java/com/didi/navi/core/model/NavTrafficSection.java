package com.didi.navi.core.model;

/**
 * A traffic section ahead: meters and seconds left through it, and the route's shape indexes it
 * starts and ends at.
 */
public class NavTrafficSection {
    private int distance;
    private int time;
    private int startNum;
    private int endNum;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }
}
