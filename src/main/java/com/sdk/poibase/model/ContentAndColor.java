package com.sdk.poibase.model;

import java.io.Serializable;

public class ContentAndColor implements Serializable {
    public String content;
    public String contentColor;
}
