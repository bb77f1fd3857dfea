package com.didi.bike.cms;

/**
 * What LegoInstance.render shows: the spot, with optional extra JSON for the server.
 */
public class LegoRenderRequest {
    public final String spotId;
    public String extraJson;

    public LegoRenderRequest(String spotId) {
        this.spotId = spotId;
    }
}
