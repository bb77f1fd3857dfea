package com.didi.common.navigation.data;

/**
 * A voice prompt of navigation.
 */
public class TtsText {
    public String text;
    public String extraInfo;
    public int type;
    public int mediaType;
    public int sequence;
    public int ttsType;
}
