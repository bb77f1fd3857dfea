package com.sdk.poibase.model.common;

import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/**
 * The user's kept places.
 */
public class RpcCommon extends HttpResultBase {
    public ArrayList<RpcCommonPoi> commonAddresses;
    public ArrayList<RpcCommonPoi> groups;

    public RpcCommon() {
    }
}
