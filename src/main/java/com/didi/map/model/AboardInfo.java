package com.didi.map.model;

/**
 * Guidance for boarding at a departure point: its kind, title, icon and text.
 */
public class AboardInfo {
    public int type;
    public String title;
    public String icon;
    public String description;
    public String guidance;
}
