package com.didi.bike.beatles.container.bean;

/**
 * A page rectangle (in view pixels) where touches go to the web view's children instead of being
 * intercepted.
 */
public class TouchInterceptFrame {
    public float x;
    public float y;
    public float width;
    public float height;
}
