package com.didi.map.config;

public class MapState {
    public int level;
    public double scale;
    public boolean animating;
    public boolean visible;
    /**
     * Stays -1 until a caller assigns an index.
     */
    public int index = -1;

    public static interface MapStateListener {
        public void onChanged(MapState state);
    }

}
