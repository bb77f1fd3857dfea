package com.didi.navi.core.model;

public class NavMatchedRouteInfo {
    private String linkId;

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }
}
