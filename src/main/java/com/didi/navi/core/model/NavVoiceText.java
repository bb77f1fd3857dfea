package com.didi.navi.core.model;

/**
 * A voice prompt of the route guidance: its text, a sub text, kind, priority level and flags.
 */
public class NavVoiceText {
    public String text;
    public String subText;
    public int type;
    public int level;
    public int flag;
    public String id;
    public int seqNo;
    public int source;
    public String extra;
}
