package com.sdk.poibase.model.recoperation;

import com.sdk.poibase.model.HttpResultBase;

/**
 * An operation banner shown in the picker.
 */
public class RpcRecOperation extends HttpResultBase {
    public String title;
    public String content;
    public String icon;
    public String link;
}
