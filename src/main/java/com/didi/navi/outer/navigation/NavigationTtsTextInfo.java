package com.didi.navi.outer.navigation;

/**
 * One voice prompt handed to the app: its text or sound file and how to play it.
 */
public class NavigationTtsTextInfo {
    public String id;
    public int seqNo;
    public int sequence;
    public String text;
    public String soundFile;
    public String assetPath;
    public int type;
    public int priority;
    public int source;
    public String extra;
    public String extraInfo;
    public int ttsType;
}
