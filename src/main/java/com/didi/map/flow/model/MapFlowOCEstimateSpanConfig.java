package com.didi.map.flow.model;

/**
 * One styled stretch of an estimate text: where it starts and ends and its style code (-1 plain).
 */
public class MapFlowOCEstimateSpanConfig {
    public String text;
    public int style;
    public int start;
    public int end;
}
