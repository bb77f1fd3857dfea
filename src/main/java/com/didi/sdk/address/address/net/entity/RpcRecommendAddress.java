package com.didi.sdk.address.address.net.entity;

import com.didi.sdk.address.address.entity.Address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the recommend service: places recommended for the user's position.
 */
public class RpcRecommendAddress implements Serializable {
    public int errno;
    public String errmsg;
    public ArrayList<Address> recommend;

    public ArrayList<Address> getRecommendAddressList() {
        return recommend;
    }
}
