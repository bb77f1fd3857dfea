package com.sdk.poibase.model;

import java.io.Serializable;

/**
 * The fields every POI reply has: errno 0 for success, errmsg otherwise; home and company when
 * the reply carries the user's kept places.
 */
public class HttpResultBase implements Serializable {
    public int errno = -1;
    public String errmsg;
    public String searchId;
    public RpcPoi home_poi;
    public RpcPoi company_poi;

    public boolean isSuccess() {
        return errno == 0;
    }
}
