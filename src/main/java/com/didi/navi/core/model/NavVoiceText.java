package com.didi.navi.core.model;

public class NavVoiceText {
}
