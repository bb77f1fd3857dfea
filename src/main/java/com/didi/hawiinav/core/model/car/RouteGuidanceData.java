/*
 * A container that passes guidance results as four lists plus an index and flags. The constructor
 * creates every list empty, so callers can add items without null checks; index stays 0.
 */
package com.didi.hawiinav.core.model.car;

import java.util.ArrayList;

/**
 * 数据传递容器
 */
public class RouteGuidanceData {

    public ArrayList<Object> objects;
    public ArrayList<CameraInfo> cameras;
    public ArrayList<String> texts;
    public ArrayList<Object> extras;
    public int index;
    public int flags;

    public RouteGuidanceData() {
        this.objects = new ArrayList<Object>();
        this.cameras = new ArrayList<CameraInfo>();
        this.texts = new ArrayList<String>();
        this.extras = new ArrayList<Object>();
        this.flags = 0;
    }
}
