/*
 * Holds one navigation mode int; the constructor and setMode store any value given, not only
 * MODE_DEFAULT or MODE_PASS.
 */
package com.didi.common.navigation.data;

/**
 * 接送驾导航
 *
 */
public class PassNaviMode {

    //默认模式(全览,跟随,+,-)
    public static int MODE_DEFAULT = 0;

    //接送驾导航
    public static int MODE_PASS = 1;

    //当前导航类型
    private int mode = MODE_DEFAULT;

    public PassNaviMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
