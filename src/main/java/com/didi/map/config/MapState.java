package com.didi.map.config;

public class MapState {
    /** 0 reports the zoom buttons' state, 1 the scale at the map centre. */
    public int type;
    public boolean zoomInEnabled;
    public boolean zoomOutEnabled;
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
